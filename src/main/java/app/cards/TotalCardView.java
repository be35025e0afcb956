/*
 * Card that shows a title and a total, inflated into this FrameLayout and exposed as annotated
 * view elements. The constructors call initViews, which inflates the layout once and keeps the
 * card and both labels. getViewElements builds the element set on its first call and caches it.
 */
package app.cards;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class TotalCardView extends FrameLayout implements AnnotatedViewSource {

	private CardView card;
	private TextView totalLabel;
	private TextView titleLabel;

	private AbstractViewElements viewElements;

	public TotalCardView(Context context) {
		super(context);
		initViews(context);
	}

	public TotalCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TotalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// The null check stops a second call from inflating the layout again.
		if (titleLabel == null) {
			LayoutInflater.from(context).inflate(LayoutIds.totalCardView, this);
			card = (CardView) findViewById(ResourceIds.totalBackground);
			// These are the same titleLabel and priceLabel ids that CouponCardView looks up; the
			// price view is kept here as totalLabel.
			titleLabel = (TextView) findViewById(ResourceIds.titleLabel);
			totalLabel = (TextView) findViewById(ResourceIds.priceLabel);
		}
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// As in the coupon card, the card is keyed "bgView" with GONE, while both labels sit
			// under "this.bgView" with VISIBLE.
			viewElements = AbstractViewElements.Builder.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("bgView", View.GONE, card)
					.addAnnotation("this.bgView.totalLabel", View.VISIBLE, totalLabel)
					.addAnnotation("this.bgView.titleLabel", View.VISIBLE, titleLabel)
					.build();
		}
		// Every call after the first returns the same instance.
		return viewElements;
	}
}
