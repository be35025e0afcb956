/*
 * A flat card holding a container group and a label, inflated into itself by each constructor. The
 * same card is exposed as a CardView through getCardView. getViewElements builds its three
 * annotations once and caches them.
 */
package app.cards2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class LabelCardView extends CardView implements AnnotatedViewSource {

	private ViewGroup container;
	private TextView label;
	private AbstractViewElements viewElements;

	public LabelCardView(Context context) {
		super(context);
		initView();
	}

	public LabelCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LabelCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Passing attachToRoot true places the inflated children under this card, so the
		// findViewById calls below search them.
		View child = LayoutInflater.from(getContext()).inflate(LayoutIds.labelCard, this, true);

		container = child.findViewById(ResourceIds.labelCardContainer);
		label = child.findViewById(ResourceIds.labelCardLabel);

		// Removes the card shadow by setting elevation to zero.
		setElevation(0);
	}

	public CardView getCardView() {
		// Returns this instance, typed as CardView.
		return this;
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// Lazily built and cached. The card is paired with VISIBLE, and the nested container
			// and label paths are paired with GONE.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.container", View.GONE, container)
					.addAnnotation("this.container.label", View.GONE, label)
					.build();
		}
		return viewElements;
	}
}
