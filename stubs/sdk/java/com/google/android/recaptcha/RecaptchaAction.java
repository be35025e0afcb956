/*
 * Stand-in for reCAPTCHA Enterprise's RecaptchaAction (com.google.android.recaptcha, not served to
 * this build): the name of the action a token is asked for.
 */
package com.google.android.recaptcha;

public final class RecaptchaAction {
    /**
     * Only LOGIN is defined; the library also has SIGNUP and a custom factory for other action
     * names.
     */
    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
