/*
 * Coupon card that inflates its own layout into itself, keeps references to the card background,
 * its labels, the separator line and the remove button, and exposes them as named, annotated view
 * elements. Each constructor calls initViews. getViewElements builds the element set on its first
 * call and returns that same cached set after.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CouponCardView extends FrameLayout implements AnnotatedViewSource {

	private View line;
	private Button removeCouponButton;
	private CardView card;
	private TextView priceLabel;
	private TextView titleLabel;
	private TextView couponNumberLabel;
	private TextView validityLabel;

	private AbstractViewElements viewElements;

	public CouponCardView(Context context) {
		super(context);
		initViews(context);
	}

	public CouponCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CouponCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * The titleLabel null check stops the layout from being inflated a second time if initViews
	 * runs again on the same instance.
	 */
	private void initViews(Context context) {
		if (titleLabel == null) {
			LayoutInflater.from(context).inflate(LayoutIds.couponCardView, this);
			// Each cast assumes the inflated layout holds this id with this view type; a missing
			// id leaves the field null, and a different type throws ClassCastException.
			card = (CardView) findViewById(ResourceIds.couponBackground);
			priceLabel = (TextView) findViewById(ResourceIds.priceLabel);
			titleLabel = (TextView) findViewById(ResourceIds.titleLabel);
			couponNumberLabel = (TextView) findViewById(ResourceIds.couponNumberLabel);
			validityLabel = (TextView) findViewById(ResourceIds.validityLabel);
			removeCouponButton = (Button) findViewById(ResourceIds.removeCouponButton);
			line = findViewById(ResourceIds.couponLine);
		}
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		// The set is built once; later calls return the same object.
		if (viewElements == null) {
			// The card is registered under the key "bgView" with GONE, while the root uses "this"
			// and every other view uses a path under "this.bgView" with VISIBLE.
			viewElements = AbstractViewElements.Builder.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("bgView", View.GONE, card)
					.addAnnotation("this.bgView.priceLabel", View.VISIBLE, priceLabel)
					.addAnnotation("this.bgView.titleLabel", View.VISIBLE, titleLabel)
					.addAnnotation("this.bgView.couponNumberLabel", View.VISIBLE, couponNumberLabel)
					.addAnnotation("this.bgView.validityLabel", View.VISIBLE, validityLabel)
					.addAnnotation("this.bgView.line", View.VISIBLE, line)
					.addAnnotation("this.bgView.removeCouponButton", View.VISIBLE, removeCouponButton)
					.build();
		}
		return viewElements;
	}
}
