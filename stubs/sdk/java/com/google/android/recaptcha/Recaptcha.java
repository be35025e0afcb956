/*
 * Stand-in for reCAPTCHA Enterprise (com.google.android.recaptcha, not served to this build). No
 * reCAPTCHA service can be reached here to accept a site key, so a client is never made: the task
 * fails with a RecaptchaException, as it does for a client with no site key.
 */
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new RecaptchaException("INVALID_SITEKEY", "No site key was given"));
        }
        // A non-empty key fails as well, whereas the library hands back a client for a key its
        // service accepts.
        return Tasks.forException(new RecaptchaException("INVALID_SITEKEY", "The site key is not known to this client"));
    }
}
