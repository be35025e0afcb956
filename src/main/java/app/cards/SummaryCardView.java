/*
 * Summary card with a title, three label and value pairs and an options icon, inflated from its
 * layout into this FrameLayout and exposed as annotated view elements. All four constructors call
 * initViews, which inflates the layout and looks up the child views. getViewElements then builds
 * the element set on its first call and returns the cached set afterwards. initViews inflates
 * without any check, so it relies on running once per instance.
 */
package app.cards;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class SummaryCardView extends FrameLayout implements AnnotatedViewSource {

	private ImageView icon;
	private CardView card;
	private TextView firstValue;
	private TextView titleLabel;
	private TextView firstLabel;
	private TextView secondValue;
	private TextView secondLabel;
	private TextView thirdValue;
	private TextView thirdLabel;

	private AbstractViewElements viewElements;

	public SummaryCardView(Context context) {
		super(context);
		initViews();
	}

	public SummaryCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SummaryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * FrameLayout has offered this four-argument constructor since API level 21.
	 */
	public SummaryCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	private void initViews() {
		// Inflating with this card as the root attaches the layout's views under it, so the
		// findViewById calls below search those views.
		LayoutInflater.from(getContext()).inflate(LayoutIds.summaryCardView, this);
		card = (CardView) findViewById(ResourceIds.summaryBackground);
		titleLabel = (TextView) findViewById(ResourceIds.summaryTitleLabel);
		icon = (ImageView) findViewById(ResourceIds.summaryOptionsIcon);
		firstLabel = (TextView) findViewById(ResourceIds.summaryFirstLabel);
		firstValue = (TextView) findViewById(ResourceIds.summaryFirstValue);
		secondLabel = (TextView) findViewById(ResourceIds.summarySecondLabel);
		secondValue = (TextView) findViewById(ResourceIds.summarySecondValue);
		thirdLabel = (TextView) findViewById(ResourceIds.summaryThirdLabel);
		thirdValue = (TextView) findViewById(ResourceIds.summaryThirdValue);
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// Every entry passes VISIBLE, and every key except the root "this" is a path under
			// "this.bgView". The options icon is added through AbstractViewAnnotation's builder
			// with the online expression "this.bgView.options" and an online fallback visibility
			// of VISIBLE, rather than through addAnnotation.
			viewElements = AbstractViewElements.Builder.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.bgView", View.VISIBLE, card)
					.addAnnotation("this.bgView.titleLabel", View.VISIBLE, titleLabel)
					.addAnnotation("this.bgView.firstLabel", View.VISIBLE, firstLabel)
					.addAnnotation("this.bgView.firstValue", View.VISIBLE, firstValue)
					.addAnnotation("this.bgView.secondLabel", View.VISIBLE, secondLabel)
					.addAnnotation("this.bgView.secondValue", View.VISIBLE, secondValue)
					.addAnnotation("this.bgView.thirdLabel", View.VISIBLE, thirdLabel)
					.addAnnotation("this.bgView.thirdValue", View.VISIBLE, thirdValue)
					.add(AbstractViewAnnotation.Builder.builder().setOnlineExpression("this.bgView.options").setOnlineFallbackVisibility(View.VISIBLE).setView(icon).build())
					.build();
		}
		// After the first call, this returns the same cached instance every time.
		return viewElements;
	}

}
