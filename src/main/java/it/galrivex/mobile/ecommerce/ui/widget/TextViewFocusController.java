/*
 * A text view whose clicks toggle whether a separate target view can take focus, so tapping this
 * label starts or ends editing of the target. setViewToFocus must be called before
 * setOnClickListener, because the target is captured into the wrapping listener at that moment.
 * When an EditText target is activated, it gets a focus listener that clicks this label when focus
 * is lost. That click runs the caller's listener again and takes the disable branch, making the
 * target non-focusable.
 */
package it.galrivex.mobile.ecommerce.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewFocusController extends AppCompatTextView {
	/**
	 * Read only when setOnClickListener runs, so changing it afterwards does not affect an already
	 * installed listener.
	 */
	private View viewToFocus;

	public TextViewFocusController(final Context context) {
		super(context);
	}

	public TextViewFocusController(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFocusController(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setOnClickListener(final View.OnClickListener listener) {
		// A null listener does not just remove the click handler: it also disables the current
		// target's focus and removes its focus listener, leaving it non-editable.
		if (listener == null) {
			super.setOnClickListener(null);
			if (viewToFocus != null) {
				viewToFocus.setFocusable(false);
				viewToFocus.setFocusableInTouchMode(false);
				viewToFocus.setOnFocusChangeListener(null);
			}
			return;
		}
		// The caller's listener is wrapped together with the target as it is now.
		super.setOnClickListener(new FocusToggleClickListener(viewToFocus, listener));
	}

	public void setViewToFocus(final View viewToFocus) {
		this.viewToFocus = viewToFocus;
	}

	private static class FocusToggleClickListener implements View.OnClickListener {
		private final View focusTarget;
		private final View.OnClickListener wrappedListener;

		public FocusToggleClickListener(final View focusTarget, final View.OnClickListener wrappedListener) {
			this.focusTarget = focusTarget;
			this.wrappedListener = wrappedListener;
		}

		@Override
		public void onClick(final View v) {
			// The caller's listener always runs before the focus toggle.
			if (wrappedListener != null)
				wrappedListener.onClick(v);
			final boolean isFocusable = focusTarget.isFocusable();
			final boolean isFocused = focusTarget.isFocused();
			// A target that is either focusable or focused is switched off; only a target that is
			// neither is switched on.
			if (isFocusable || isFocused) {
				// The focus listener is removed before focus is disabled. Making a focused view
				// non-focusable drops its focus, which would otherwise fire performClick and
				// toggle the target straight back on.
				focusTarget.setOnFocusChangeListener(null);
				focusTarget.setFocusable(false);
				focusTarget.setFocusableInTouchMode(false);
			} else {
				focusTarget.setFocusable(true);
				focusTarget.setFocusableInTouchMode(true);
				focusTarget.requestFocus();
				if (focusTarget instanceof EditText) {
					final EditText editText = (EditText) focusTarget;
					// Puts the caret after the last character, e.g. text "abc" gives selection 3.
					editText.setSelection(editText.getText().length());
					// v is this label, so losing focus later re-clicks the label and runs the
					// disable branch above.
					focusTarget.setOnFocusChangeListener(new FocusLossClickListener(v));
				}
				final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is requested for any target, not only for EditText.
				imm.showSoftInput(focusTarget, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	private static class FocusLossClickListener implements View.OnFocusChangeListener {
		private final View focusTarget;

		FocusLossClickListener(final View focusTarget) {
			this.focusTarget = focusTarget;
		}

		@Override
		public void onFocusChange(final View v, final boolean hasFocus) {
			// Gaining focus is ignored; only focus loss triggers the click.
			if (!hasFocus)
				focusTarget.performClick();
		}
	}
}
