/*
 * Contract for a captcha service: initialize prepares it and reports through CaptchaInitCallback,
 * execute then yields a token or an error, and the two string methods inspect URLs.
 */
package it.galrivex.mobile.ecommerce.component;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

public interface CaptchaProvider {

    void initialize(CommonBaseActivity activity, CaptchaInitCallback callback);

    String extractToken(String url);

    boolean isVerified(String from);

    void execute(CommonBaseActivity activity, CaptchaTokenCallback callback);

    interface CaptchaInitCallback {

        void onSuccess();

        void onError();
    }

    interface CaptchaTokenCallback {

        void onError();

        void onToken(String token);
    }
}
