/*
 * Wraps the reCAPTCHA tasks client. initialize fetches the client and stores it, and execute uses
 * the stored client to get a LOGIN token. execute must therefore follow a successful initialize;
 * otherwise it reports an error at once. Results reach the callbacks on the activity's UI thread,
 * except the initialization error, which is reported directly.
 */
package it.galrivex.mobile.ecommerce.component;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;

import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.StringUtils;

import logging.Logger;

public class RecaptchaProvider implements CaptchaProvider {

    private String siteKey;
    private Application application;
    /**
     * Null until initialization succeeds; both initialize and execute branch on it.
     */
    private RecaptchaTasksClient tasksClient = null;

    public RecaptchaProvider(Application application, AppBuildConfig appConfig) {
        this.application = application;
        siteKey = appConfig.getRecaptchaSiteKey();
    }

    @Override
    public void initialize(CommonBaseActivity activity, CaptchaInitCallback callback) {
        // Once a client is stored, further calls invoke neither callback. Calls made before the
        // first request completes each start a new request.
        if (tasksClient == null) {
            RecaptchaProvider ctx = this;
            new Handler().post(() -> {
                // Listeners bound to the activity are removed when it stops, so a result that
                // arrives later is not delivered.
                Recaptcha.getTasksClient(ctx.application, ctx.siteKey).addOnSuccessListener(activity, client -> {
                    ctx.tasksClient = client;
                    activity.runOnUiThread(callback::onSuccess);
                }).addOnFailureListener(activity, exception -> {
                    if (exception instanceof RecaptchaException) {
                        RecaptchaException recaptchaException = (RecaptchaException) exception;
                        Logger.error("Captcha initialization error: %s - %s", recaptchaException.getErrorCode(), recaptchaException.getErrorMessage());
                    } else {
                        Logger.error("Captcha initialization error: %s", exception.getMessage());
                    }
                    callback.onError();
                });
            });
        }
    }

    @Override
    public String extractToken(String from) {
        // A null input, or a URI that cannot give query parameters, throws here and the method
        // returns null. A missing parameter also gives null.
        try {
            Uri uri = Uri.parse(from);
            return uri.getQueryParameter("captcha");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isVerified(String from) {
        // Plain substring test anywhere in the string.
        return !StringUtils.isNullOrEmpty(from) && from.contains("captchaverified");
    }

    @Override
    public void execute(CommonBaseActivity activity, CaptchaTokenCallback callback) {
        if (tasksClient != null) {
            RecaptchaProvider ctx = this;
            new Handler().post(() -> {
                ctx.tasksClient
                        .executeTask(RecaptchaAction.LOGIN)
                        .addOnSuccessListener(captchaToken -> {
                            Logger.debug("Recaptcha token received");
                            activity.runOnUiThread(() -> callback.onToken(captchaToken));
                        })
                        .addOnFailureListener(exception -> {
                            activity.runOnUiThread(callback::onError);
                        });
            });
        } else callback.onError();
    }
}
