/*
 * A flat card that inflates a layout into itself and keeps references to its container group and
 * label. Every constructor calls initView after the superclass has set up the card.
 * getViewElements then builds the named annotations for the card and its two children once and
 * caches them.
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

public class ContainerCardView extends CardView implements AnnotatedViewSource {

	private ViewGroup container;
	private TextView label;
	private AbstractViewElements viewElements;

	public ContainerCardView(Context context) {
		super(context);
		initView();
	}

	public ContainerCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ContainerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// With attachToRoot true, the layout is added under this card, and the returned view is
		// the card itself, so the lookups search the inflated subtree.
		View child = LayoutInflater.from(getContext()).inflate(LayoutIds.containerCard, this, true);

		container = child.findViewById(ResourceIds.containerCardContainer);
		label = child.findViewById(ResourceIds.containerCardLabel);

		// An elevation of zero drops the card's shadow.
		setElevation(0);
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// Built on the first call and reused afterwards. The card is paired with VISIBLE, and
			// the container and label are paired with GONE.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.container", View.GONE, container)
					.addAnnotation("this.container.label", View.GONE, label)
					.build();
		}
		return viewElements;
	}
}
