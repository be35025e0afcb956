/*
 * A lighter accordion header with only an expand arrow and a title. It follows the same
 * ExpandableItem contract as AccordionItemView, so AccordionViewBinder uses the arrow as the
 * toggle view and calls setExpanded when the list opens or closes. Its binding list covers only
 * the root and the title.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import resources.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

public class AccordionSimpleItemView extends ConstraintLayout implements AnnotatedViewSource, ExpandableItem {

	private ImageView expandIcon;
	private TextView title;

	/**
	 * Cached after the first getViewElements call.
	 */
	AbstractViewElements viewElements;

	public AccordionSimpleItemView(final Context context) {
		super(context);
		initViews();
	}

	public AccordionSimpleItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AccordionSimpleItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_accordion_simple_item, this);
		expandIcon = findViewById(R.id.accordion_simple_item_expand_icon);
		// Starts with the non-white up arrow; the first setExpanded call replaces it with a white
		// variant.
		expandIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_drop_up_24));
		title = findViewById(R.id.accordion_simple_item_title);
	}

	@Override
	public void setExpanded(final int state) {
		// 0 means expanded and shows the white down arrow; any other value shows the white up
		// arrow. The accessibility text is the resource string directly followed by the title.
		if (state == 0) {
			expandIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_drop_down2_white_24));
			expandIcon.setContentDescription(getContext().getString(R.string.a11y_accordion_expanded) + title.getText());
		} else {
			expandIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_drop_up_white_24));
			expandIcon.setContentDescription(getContext().getString(R.string.a11y_accordion_collapsed) + title.getText());
		}
	}

	@Override
	public View getClickToOpenView() {
		// The binder puts its click toggle on this arrow.
		return expandIcon;
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		// Built once; later calls return the same object.
		if (viewElements == null) {
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.title", View.VISIBLE, title)
					.build();
		}
		return viewElements;
	}
}
