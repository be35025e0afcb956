/*
 * Installed as a text field's editor action listener, it turns the keyboard's action key into a
 * click on the held button.
 */
package validation;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Pressing the keyboard's action key (or Enter) in the field presses the form's submit button,
 * when that button is enabled.
 */
public class ImeSubmitListener implements TextView.OnEditorActionListener {
    private final View submitButton;

    public ImeSubmitListener(View submitButton) {
        this.submitButton = submitButton;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        // Any IME action id other than 0 (IME_NULL) counts. Hardware Enter counts only on key
        // down, so one press clicks once rather than on both down and up.
        if (actionId != 0 || enterPressed) {
            if (submitButton != null && submitButton.isEnabled()) {
                submitButton.performClick();
            }
            // The event is consumed even when the button is null or disabled, so the keyboard's
            // default action does not run; every other event returns false and goes on as usual.
            return true;
        }
        return false;
    }
}
