/*
 * Stand-in for reCAPTCHA Enterprise's RecaptchaException (com.google.android.recaptcha, not served
 * to this build): the failure a client reports, with a code and a message.
 */
package com.google.android.recaptcha;

public class RecaptchaException extends Exception {
    private final String errorCode;

    public RecaptchaException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
