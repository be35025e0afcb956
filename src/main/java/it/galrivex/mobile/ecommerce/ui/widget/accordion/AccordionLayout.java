/*
 * Container for an accordion. It inflates a layout holding a top container for the header item and
 * a RecyclerView for child rows, and exposes both to AccordionViewBinder, which fills the header
 * and shows or hides the list. The descriptor registers that binder for every AccordionLayout by
 * class. getViewElements lazily builds the element list that binds "this.topContainer" and
 * "this.childrenList" to those two views.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import resources.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class AccordionLayout extends LinearLayout implements ViewElementsSource {

	private RecyclerView childrenList;
	private ViewGroup topContainer;

	public AccordionLayout(final Context context) {
		super(context);
		initViews();
	}

	public AccordionLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AccordionLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public AccordionLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	/**
	 * Null until the first getViewElements call.
	 */
	AbstractViewElements viewElements;

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_accordion, this);
		topContainer = findViewById(R.id.accordion_top_container);
		childrenList = findViewById(R.id.accordion_children_list);
	}

	// Binding descriptor
	public static class AccordionLayoutDescriptor extends BindingGroup {
		public AccordionLayoutDescriptor() {
			// Binding by class applies the binder to any AccordionLayout, with no view id needed.
			createBinding(new AccordionViewBinder()).forViewClass(AccordionLayout.class);
		}
	}

	/**
	 * Protected so that AccordionViewBinder, in the same package, can toggle the list's
	 * visibility.
	 */
	protected RecyclerView getChildrenList() {
		return childrenList;
	}

	/**
	 * AccordionViewBinder clears this and adds the rendered header item to it.
	 */
	protected ViewGroup getTopContainer() {
		return topContainer;
	}

	@Override
	public ElementQuery getViewElements() {
		if (viewElements ==null){
			// The children list entry is created through the full annotation builder rather than
			// addAnnotation, and is given the same visibility as the top container entry.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
				.addAnnotation("this.topContainer", View.VISIBLE, topContainer)
				.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
					.setOnlineExpression("this.childrenList")
					.setOnlineFallbackVisibility(View.VISIBLE)
					.setView(childrenList)
					.build())
				.build();
		}
		return viewElements;
	}
}
