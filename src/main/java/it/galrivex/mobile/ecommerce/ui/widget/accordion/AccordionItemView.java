/*
 * Header row for an accordion entry. It inflates a layout with an expand arrow, a title, a detail
 * label and a switch, and exposes the arrow as the view that AccordionViewBinder wires to the
 * open/close toggle. setExpanded swaps the arrow drawable and its accessibility text, with 0
 * meaning expanded. getViewElements builds the annotated child list once per instance for the
 * binding framework. The nested descriptor binds the switch through SirenSwitchBindingAdapter.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion;

import app.databinding2.BindingGroup;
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

import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

public class AccordionItemView extends ConstraintLayout implements AnnotatedViewSource, ExpandableItem {

	private SirenSwitch actionSwitch;
	private ImageView expandIcon;
	private TextView title;
	private TextView detailLabel;

	/**
	 * Stays null until the first getViewElements call, then is reused.
	 */
	AbstractViewElements viewElements;

	public AccordionItemView(final Context context) {
		super(context);
		initViews();
	}

	public AccordionItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AccordionItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_accordion_item, this);
		expandIcon = findViewById(R.id.accordion_item_expand_icon);
		// The up arrow is the collapsed image, the same one setExpanded uses for any non-zero
		// state.
		expandIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_drop_up_24));
		title = findViewById(R.id.accordion_item_title);
		detailLabel = findViewById(R.id.accordion_item_detail_label);
		actionSwitch = findViewById(R.id.accordion_item_action_switch);
	}

	@Override
	public void setExpanded(final int state) {
		// 0 shows the down arrow with the "expanded" text; any other value shows the up arrow. The
		// string resource and the title are joined with no separator added here, e.g. title
		// "Marketing" gives the resource text followed directly by "Marketing".
		if (state == 0) {
			expandIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_drop_down_24));
			expandIcon.setContentDescription(getContext().getString(R.string.a11y_accordion_expanded) + title.getText());
		} else {
			expandIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_drop_up_24));
			expandIcon.setContentDescription(getContext().getString(R.string.a11y_accordion_collapsed) + title.getText());
		}
	}

	@Override
	public View getClickToOpenView() {
		// AccordionViewBinder attaches its toggle listener to this arrow.
		return expandIcon;
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		// Built on the first call from the child views found in initViews, then cached.
		if (viewElements == null) {
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
				.addAnnotation("this", View.VISIBLE, this)
				.addAnnotation("this.title", View.VISIBLE, title)
				.addAnnotation("this.actionSwitch", View.INVISIBLE, actionSwitch)
				.addAnnotation("this.detailLabel", View.GONE, detailLabel)
				.build();
		}
		return viewElements;
	}

	// Binding descriptor

	public static class AccordionItemViewDescriptor extends BindingGroup {
		public AccordionItemViewDescriptor() {
			// The switch is matched by its view id, not by its class.
			createBinding(new SirenSwitchBindingAdapter()).forViewId(R.id.accordion_item_action_switch);
		}
	}
}
