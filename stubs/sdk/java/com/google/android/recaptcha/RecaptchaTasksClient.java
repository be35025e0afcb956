/*
 * Stand-in for reCAPTCHA Enterprise's RecaptchaTasksClient (com.google.android.recaptcha, not served
 * to this build): the client that hands out tokens for an action.
 */
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
