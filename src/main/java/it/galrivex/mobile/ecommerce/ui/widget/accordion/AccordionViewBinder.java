/*
 * Binds a Siren data object to an AccordionLayout. bindAccordionItem first runs the base binding.
 * It then renders the first embedded entity of the object's "topContainer" into the layout's top
 * container and binds the layout's annotated elements. Finally it hides the child list so every
 * bind starts collapsed. If the header view is an ExpandableItem, one click listener, shared by
 * its toggle view and the whole layout, flips the list between VISIBLE and GONE and updates the
 * arrow.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion;

import android.view.View;

import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;
import app.databinding2.BindingContext;
import app.elements.ViewElementsSource;
import lookup.EntityLookupException;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

import java.util.Collections;
import java.util.Map;

public class AccordionViewBinder extends SirenViewBinder {

	@Override
	public void bindValue(BindingContext bindingContext, Object target, View element, Object dataObject, Map options) throws BindingException {
		// Casts without checking, so a target that is not an AccordionLayout fails with a
		// ClassCastException.
		bindAccordionItem(bindingContext, (AccordionLayout) target, element, (ISirenObject) dataObject, options);
	}

	private void attachToggleListener(final View topItem, final AccordionLayout accordionLayout) {
		// A header that is not an ExpandableItem, or that returns no toggle view, gets no listener
		// from this binder.
		if (topItem != null && topItem instanceof ExpandableItem) {
			final View toggleView = ((ExpandableItem) topItem).getClickToOpenView();
			if (toggleView != null) {
				final View.OnClickListener toggleAction = view -> {
					// The list's visibility is the only open/closed state. VISIBLE becomes GONE
					// with setExpanded(1) (collapsed); anything else becomes VISIBLE with
					// setExpanded(0).
					if (accordionLayout.getChildrenList().getVisibility() == View.VISIBLE) {
						accordionLayout.getChildrenList().setVisibility(View.GONE);
						((ExpandableItem) topItem).setExpanded(1);
					} else {
						accordionLayout.getChildrenList().setVisibility(View.VISIBLE);
						((ExpandableItem) topItem).setExpanded(0);
					}
				};
				toggleView.setOnClickListener(toggleAction);
				// The same action is also set on the layout, so taps on the layout itself toggle
				// the list too.
				accordionLayout.setOnClickListener(toggleAction);
			}
		}
	}

	private void inflateTopContainer(final BindingContext context, final AccordionLayout accordionLayout, final ISirenObject dataObject) {
		try {
			// The spath expression is resolved against the bound object, and the result is cast to
			// an entity.
			final ISirenEntity topContainerEntity = (ISirenEntity) context.getContext().getSpathExecutor().resolve(dataObject, "this.topContainer");
			if (topContainerEntity != null) {
				// Only the first embedded entity is rendered; no entities means no header.
				final ISirenEntity firstTopLevel = CollectionUtils.getFirstOrNull(topContainerEntity.getEmbeddedEntities());
				if (firstTopLevel != null) {
					final ViewDescriptor renderer = context.createRenderer(null, firstTopLevel);
					if (renderer != null) {
						final View topItem = (View) renderer.createView(context.getContext(), Collections.emptyMap());
						// Removing the existing views first means that rebinding replaces the
						// header instead of adding a second one.
						accordionLayout.getTopContainer().removeAllViews();
						accordionLayout.getTopContainer().addView(topItem);
						attachToggleListener(topItem, accordionLayout);
						context.bindPair(topItem, accordionLayout, firstTopLevel, dataObject);
						// start collapsed
						if (topItem instanceof ExpandableItem) {
							((ExpandableItem) topItem).setExpanded(1);
						}
					}
				}
			}

		} catch (EntityLookupException e) {
			// A failed lookup is only logged; the header is left as it was, and binding goes on.
			e.printStackTrace();
		}
	}

	@Override
	public void bindSirenObject(BindingContext bindingContext, View target, View element, ISirenObject dataObject, Map options) throws BindingException {
		bindAccordionItem(bindingContext, (AccordionLayout) target, element, dataObject, options);
	}

	protected void bindViewElements(BindingContext context, ViewElementsSource target, View element, ISirenObject dataObject) {
		// Binds every annotated element of the target against the same view and data object.
		context.bindCollection(target.getViewElements().getAll(), element, dataObject);
	}

	public void bindAccordionItem(final BindingContext context, final AccordionLayout accordionLayout, final View itemView, final ISirenObject dataObject, final Map options)
			throws BindingException {
		super.bindSirenObject(context, accordionLayout, itemView, dataObject, options);
		inflateTopContainer(context, accordionLayout, dataObject);
		bindViewElements(context, accordionLayout, itemView, dataObject);
		// Runs after the header is set to collapsed, so the list and the arrow agree. It runs even
		// when no header was rendered.
		accordionLayout.getChildrenList().setVisibility(View.GONE);
	}
}
