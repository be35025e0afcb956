package it.galrivex.mobile.ecommerce.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import it.galrivex.mobile.commonassets.util.StringUtils;

/**
 * Handles the keyboard Done and Back buttons:
 * if the text is empty the original text is restored, otherwise the listener
 * of the parent class is triggered when the text changed; then the keyboard is hidden.
 * Assicura che un user possa interagire col field una sola volta.
 * Dopo la prima interazione il field non 'e' piu' editable.
 */
public class EditTextForListNameWithActionHandling extends EditTextWithFocusChangeListener {
    public EditTextForListNameWithActionHandling(Context context) {
        super(context);
    }

    public EditTextForListNameWithActionHandling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForListNameWithActionHandling(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void hideKeyboard() {
        // Clearing focusability before hiding the keyboard leaves the field non-editable, which
        // gives the one-interaction-only behaviour described above.
        setFocusable(false);
        setFocusableInTouchMode(false);
        final InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
    private void restoreText() {
        if (originalText != null) {
            setText(originalText);
        }
        else {
            setText("");
        }
    }
    /**
     * Only Done is handled, and other action codes are not passed on. Non-empty text that differs
     * from originalText (or has no original) reaches the parent listener, unchanged text is
     * dropped, and empty text is reverted. The keyboard is hidden in every Done case.
     */
    @Override
    public void onEditorAction (int actionCode) {
        // 'Done'/Enter button of the on-screen keyboard
        if  (actionCode ==EditorInfo.IME_ACTION_DONE) {

            String currText=getText().toString();
            if  (!StringUtils.isNullOrEmpty(currText)) {
                if  (originalText == null || !currText.equals(originalText) ) {
                    //trigger listener in parent class
                    super.onEditorAction(actionCode);
                }
            }
            else {
                // Empty text: restore the original one
                restoreText();
            }
            hideKeyboard();
        }
    }
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Same rules as Done, applied when Back is released. Returning false leaves the event
        // unconsumed so the keyboard can still close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            String currText=getText().toString();
            if  (!StringUtils.isNullOrEmpty(currText)) {
                if  (originalText == null || !currText.equals(originalText) ) {
                    //trigger listener in parent class
                    super.onKeyPreIme(keyCode, event);
                }
            }
            else {
                // Empty text: restore the original one
                restoreText();
            }
            hideKeyboard();
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
