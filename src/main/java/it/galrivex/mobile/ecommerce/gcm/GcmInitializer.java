/*
 * Checks that Google Play services are available and, if so, fetches the Firebase messaging token
 * and starts the subclass's registration service with it. initializeForActivity may show a dialog
 * that lets the user fix a Play services problem, and always registers with resetTag false.
 * initialize only logs problems and passes its resetTag flag through to the service. Token work is
 * skipped entirely for the "integration" and "quality" environments. appBuildConfig must be
 * injected before either entry point is called.
 */
package it.galrivex.mobile.ecommerce.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import it.galrivex.mobile.ecommerce.core.EcommerceAppBuildConfig;

import javax.inject.Inject;

/**
 * Initializing GooglePlay services by checking for valid services and initializing registration
 * intent service.
 */
public abstract class GcmInitializer {

    @Inject
    EcommerceAppBuildConfig appBuildConfig;

    /**
     * The Play services error dialog currently showing, or null when none is open; the dismiss
     * listener clears it.
     */
    private Dialog errorDialog = null;

    private boolean checkPlayServices(Context context, boolean createErrorDialog) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(context);
        if (code != ConnectionResult.SUCCESS) {
            // A dialog needs an Activity and an error the user can resolve, such as an outdated
            // Play services install. Otherwise only a log line is written, and both paths return
            // false.
            if (createErrorDialog && apiAvailability.isUserResolvableError(code) && context instanceof Activity) {
                // The value 9000 is passed as the request code argument of getErrorDialog.
                errorDialog = apiAvailability.getErrorDialog((Activity) context, code, 9000);
                errorDialog.setOnDismissListener((dialog) -> errorDialog = null);
                errorDialog.show();
            } else {
                Logger.info("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private void registerToken(final Context context, final boolean resetTag) {
        // Any environment name other than these two gets a token; the two named ones skip
        // registration with no log.
        if (!appBuildConfig.getEnvironment().equals("integration") && !appBuildConfig.getEnvironment().equals("quality")) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // A failed task does nothing in this listener; the failure listener
                            // below logs its message.
                            if (task.isSuccessful()) {
                                String token = task.getResult();
                                Logger.debug("Notification new token received");
                                try {
                                    // createIntent sets the reset flag, and the token is added
                                    // under the same key the service reads and compares against
                                    // shared preferences.
                                    Intent intent = GcmRegistrationIntentService.createIntent(context, getServiceClass(), resetTag);
                                    intent.putExtra("sentTokenToServer", token);
                                    context.startService(intent);
                                } catch (IllegalStateException e) {
                                    Logger.warn("Registration token not allowed now, app is in background");
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.warn("Notification token error: %s", e.getMessage());
                        }
                    });
        }
    }

    public void initializeForActivity(Activity activity) {
        if (checkPlayServices(activity, true)) {
            registerToken(activity, false);
        }
    }

    public void initialize(Context context, boolean resetTag) {
        if (checkPlayServices(context, false)) {
            registerToken(context,resetTag);
        }
    }

    protected abstract Class getServiceClass();
}
