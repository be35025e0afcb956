/*
 * EditText that reports its text to a TextChangeListener when the user confirms with the
 * keyboard's Done action or releases Back while the keyboard is open. It also reports focus
 * changes when the listener is a FocusAwareListener. On focus gain it records the current text in
 * originalText, which subclasses use to undo rejected edits, and it hides the hint until focus is
 * lost.
 */
package it.galrivex.mobile.ecommerce.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import it.galrivex.mobile.commonassets.util.StringUtils;

import app.location.FocusAwareListener;
import app.location.TextChangeListener;

public class EditTextWithFocusChangeListener extends AppCompatEditText {

    private TextChangeListener listener;
    private String originalHint;
    /**
     * Set only on a focus gain with non-empty text, so an empty field keeps the value from an
     * earlier focus, or null if there was none.
     */
    protected String originalText;

    public EditTextWithFocusChangeListener(Context context) {
        super(context);
    }

    public EditTextWithFocusChangeListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithFocusChangeListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void clearListener () {
        listener = null;
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        // The text is read after the platform has handled the action, and only Done triggers the
        // listener; other actions such as Next get only the default handling.
        if (actionCode ==EditorInfo.IME_ACTION_DONE) {
            if  (listener !=null)
                listener.onTextChanged(this.getText().toString());
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if(!StringUtils.isNullOrEmpty(this.getText().toString())) {
                originalText =  this.getText().toString();
            }
            //Cambiamo l'hint quando e' focused
            if (this.getHint() != null) {
                // If the hint is null on focus gain, originalHint keeps its last value, and that
                // value is what the focus-loss branch restores.
                originalHint = this.getHint().toString();
                this.setHint(null);
            }
        } else {
            //Ripristiniamo l'hint quando NON e' focused
            this.setHint(originalHint);
        }
        if (listener != null && listener instanceof FocusAwareListener) {
            FocusAwareListener focusAwareListener = (FocusAwareListener) listener;
            focusAwareListener.onFocusChanged(gainFocus);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if  (listener !=null)
                listener.onTextChanged(this.getText().toString());
            // Returning false leaves the Back event unconsumed, so the keyboard still handles it
            // and closes.
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
