/*
 * A centered LinearLayout wrapping one inflated button. The button is exposed as a final public
 * field and annotated for the element binding. The one- and two-argument constructors chain to the
 * three-argument one, which does the inflation. The nested ActionButtonConfig binding group
 * attaches a ButtonBinder to the button through its view id.
 */
package app.ui.components;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.databinding2.BindingGroup;
import app.siren.binding4.ButtonBinder;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class ActionButtonView extends LinearLayout implements AnnotatedViewSource {

	public final Button button;
	private AbstractViewElements viewElements;

	public ActionButtonView(Context context) {
		// Chains with null attributes and then a defStyleAttr of 0.
		this(context, null);
	}

	public ActionButtonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Inflating with this as the root attaches the button layout to this view before the
		// lookup below.
		LayoutInflater.from(getContext()).inflate(LayoutIds.buttonView, this);

		// The field is final, so this is its only assignment.
		button = findViewById(ResourceIds.button);
		setGravity(Gravity.CENTER);
	}

	public static class ActionButtonConfig extends BindingGroup {
		public ActionButtonConfig() {
			// The ButtonBinder targets the same id that the constructor looks up.
			createBinding(new ButtonBinder())
					.forViewId(ResourceIds.button);
		}
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// Built once and cached; both this view and its button are paired with VISIBLE.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.button", View.VISIBLE, button)
					.build();
		}
		return viewElements;
	}
}
