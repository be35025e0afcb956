/*
 * A centered LinearLayout wrapping one inflated button. The button's background is tinted from a
 * color-state resource, and its state list animator is cleared. The shorter constructors chain to
 * the three-argument one, which calls initView. getViewElements annotates the layout and the
 * button once and caches them.
 */
package app.ui.components;

import app.resources.IntegerResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class TintedButtonView extends LinearLayout implements AnnotatedViewSource {

	/**
	 * Public and non-final, unlike ActionButtonView's button, so other code can replace this
	 * reference after construction.
	 */
	public Button button;
	private AbstractViewElements viewElements;

	public TintedButtonView(Context context) {
		this(context, null);
	}

	public TintedButtonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TintedButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	private void initView(Context context) {
		// Uses the same button layout as ActionButtonView, attached to this view before the
		// lookup.
		LayoutInflater.from(context).inflate(LayoutIds.buttonView, this);

		button = findViewById(ResourceIds.button);
		setGravity(Gravity.CENTER);
		// The tint comes from a color state list, so it can differ by state such as pressed or
		// disabled.
		button.setBackgroundTintList(ContextCompat.getColorStateList(context, IntegerResources.buttonBackgroundTint));
		// Clearing the animator stops state-driven animations, such as elevation changes on press.
		button.setStateListAnimator(null);
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.button", View.VISIBLE, button)
					.build();
		}
		return viewElements;
	}
}
