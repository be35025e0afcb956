/*
 * EditText for a quantity that lets only a positive whole number reach the parent's
 * TextChangeListener. On the keyboard's Done action or a Back key release it parses the text. A
 * value above zero goes to the parent handler, which notifies the listener. Anything else puts
 * back the text saved when the field gained focus, or "1" when none was saved.
 */
package it.galrivex.mobile.ecommerce.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import it.galrivex.mobile.commonassets.util.ParseUtils;

public class EditTextForQuantityWithListener extends EditTextWithFocusChangeListener {

    public EditTextForQuantityWithListener(Context context) {
        super(context);
    }

    public EditTextForQuantityWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForQuantityWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            // For example "3" passes and "0" fails; on failure the parent's onEditorAction is not
            // called, so neither the listener nor the platform's own Done handling runs.
            if (ParseUtils.parseInt(getText().toString(),-1) > 0) {
                super.onEditorAction(actionCode);
            }else{
                if (originalText != null) {
                    setText(originalText);
                }else{
                    setText("1");
                }
            }

        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (ParseUtils.parseInt(getText().toString(),-1) > 0) {
                super.onKeyPreIme(keyCode, event);
            }else{
                if (originalText != null) {
                    setText(originalText);
                }else{
                    setText("1");
                }
            }
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
