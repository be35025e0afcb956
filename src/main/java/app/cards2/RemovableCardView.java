/*
 * A flat card with a container, a label and a remove button, all inflated into itself by each
 * constructor. The button is reachable only through getRemoveButton. getViewElements annotates
 * just the card, container and label, and caches that set after the first call.
 */
package app.cards2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class RemovableCardView extends CardView implements AnnotatedViewSource {

	private ViewGroup container;
	private TextView label;
	private ImageButton removeButton;
	private AbstractViewElements viewElements;

	public RemovableCardView(Context context) {
		super(context);
		initView();
	}

	public RemovableCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RemovableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Attaching to this card lets the three lookups below search the inflated layout.
		View child = LayoutInflater.from(getContext()).inflate(LayoutIds.removableCard, this, true);

		container = child.findViewById(ResourceIds.removableCardContainer);
		label = child.findViewById(ResourceIds.removableCardLabel);
		removeButton = child.findViewById(ResourceIds.removableCardRemoveButton);

		// Zero elevation removes the card shadow.
		setElevation(0);
	}

	public ImageButton getRemoveButton() {
		// Returns the button found in initView; this is null if the inflated layout lacks that id,
		// since findViewById returns null for missing ids.
		return removeButton;
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// The remove button is not among these annotations, so the element binding never
			// addresses it.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.container", View.GONE, container)
					.addAnnotation("this.container.label", View.GONE, label)
					.build();
		}
		return viewElements;
	}
}
