/*
 * An EditText that drops focus and hides the soft keyboard when the input method reports Done, or
 * when the back key is released before the input method handles it. Both paths share one helper,
 * which clears focus first and then asks the input method service to hide the keyboard for this
 * view's window.
 */
package it.galrivex.mobile.ecommerce.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import it.galrivex.mobile.ecommerce.util.EditTextWithFocusChangeListener;

public class EditTextWithKeyboardDismiss extends EditTextWithFocusChangeListener {

	public EditTextWithKeyboardDismiss(final Context context) {
		super(context);
	}

	public EditTextWithKeyboardDismiss(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextWithKeyboardDismiss(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void hideKeyboardAndClearFocus() {
		clearFocus();
		final InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null)
			im.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	@Override
	public void onEditorAction(final int actionCode) {
		// Only Done is acted on; any other action code is consumed here without reaching the
		// superclass.
		if (actionCode == EditorInfo.IME_ACTION_DONE)
			hideKeyboardAndClearFocus();
	}

	@Override
	public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
		// Only the key-up of back is handled, so the key-down still reaches the superclass;
		// returning false lets the back event continue on to the input method and other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			hideKeyboardAndClearFocus();
			return false;
		}

		return super.onKeyPreIme(keyCode, event);
	}

}
