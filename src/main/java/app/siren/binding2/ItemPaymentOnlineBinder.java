/*
 * Binds an expandable online-payment item: a header with title, selected payment method and
 * chevron, and a container with a list. The expanded state is kept in the binding context under a
 * virtual-field key, so a rebind restores it. On the first bind it is seeded from the model's
 * "expanded" property. updateExpanded rotates the chevron, toggles the container, announces
 * accessibility text and records the state, and a click on the header flips it with animation.
 */
package app.siren.binding2;

import app.action.ParameterizedAction;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;

import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.ui.widget.checkoutOlinePayment.ItemPaymentOnline;

import java.util.Collections;
import java.util.Map;

public class ItemPaymentOnlineBinder extends ParameterizedAction {

	public ItemPaymentOnlineBinder() {
		this(Collections.<String, String> emptyMap());
	}

	public ItemPaymentOnlineBinder(Map<String, String> params) {
		super(params);
	}

	/**
	 * Visuals change only when the requested state differs from the view's flag, but the flag and
	 * context value are written every time. Rotation is relative: collapsed at 0 degrees becomes
	 * 180 when expanded, then 0 again when collapsed, so repeated calls with the same state never
	 * over-rotate.
	 */
	private void updateExpanded(ItemPaymentOnline view, BindingContext context, boolean expanded, boolean animated, ISirenEntity sirenObject) {
		if (expanded != view.isExpanded()) {
			if (expanded) {
				// Animated turns take 200 ms; unanimated calls rotate the chevron at once.
				if (animated)
					view.getChevron().animate().rotation(view.getChevron().getRotation() + 180).setDuration(200);
				else
					view.getChevron().setRotation(view.getChevron().getRotation() + 180);
				view.getContainer().setVisibility(View.VISIBLE);
				if (AccessibilityHelper.isAccessibilityActive(context.getContext())) {
					// The announcement text comes from the model's properties; a missing or empty
					// value means no announcement.
					String textToAnnounce =  sirenObject.getPropertiesAsMap().get("accessibility_expanded");
				    if (!StringUtils.isNullOrEmpty(textToAnnounce)) {
				      AccessibilityHelper.announceForAccessibility(context.getContext(), textToAnnounce);
				    }
				}

			} else {
				if (animated)
					view.getChevron().animate().rotation(view.getChevron().getRotation() - 180).setDuration(200);
				else
					view.getChevron().setRotation(view.getChevron().getRotation() - 180);
				view.getContainer().setVisibility(View.GONE);
				if (AccessibilityHelper.isAccessibilityActive(context.getContext())) {
					String textToAnnounce =  sirenObject.getPropertiesAsMap().get("accessibility_collapsed");
				    if (!StringUtils.isNullOrEmpty(textToAnnounce)) {
				      AccessibilityHelper.announceForAccessibility(context.getContext(), textToAnnounce);
				    }
				}
			}
		}
		// Stored as "true" or "false" so the next bind reads it back with parseBoolean.
		view.setExpanded(expanded);
		context.setValue("key-virtual-field-item-payment-online-expanded", String.valueOf(expanded));
	}

	/**
	 * Binds the named child of the model into the given view and scope. The visibility is applied
	 * even when the model or child is missing or binding fails. Binding errors are printed, not
	 * thrown.
	 */
	private void bindChild(BindingContext context, View view, ViewGroup scope, ISirenEntity model, String name, int visibility) {
		if (model != null) {
			ISirenEntity subModel = (ISirenEntity) model.getChildByName(name);
			if (subModel != null) {
				try {
					context.bindPair(view, scope, subModel, model);
				} catch (BindingException e) {
					e.printStackTrace();
				}
			}
		}
		view.setVisibility(visibility);

	}

	@Override
	public void bindValue(BindingContext context, Object view, View viewTree, Object model, Map<String, Object> params)
			throws BindingException {
		bindPaymentOnline(context, (ItemPaymentOnline) view, viewTree, (ISirenObject) model, params);
	}

	public void bindPaymentOnline(final BindingContext context, final ItemPaymentOnline view, View viewTree,
			final ISirenObject model, Map<String, Object> params) throws BindingException {
		super.bindSirenObject(context, view, viewTree, model, params);
		ISirenEntity sirenModel = (ISirenEntity) model;
		// parseBoolean gives false for a missing value or any text other than "true" in any case.
		boolean defaultExpanded = Boolean.parseBoolean(sirenModel.getPropertiesAsMap().get("expanded"));

		boolean expanded = defaultExpanded;
		// A stored value wins over the model default; on the first bind the default is written so
		// later binds find it.
		if (context.formatText("key-virtual-field-item-payment-online-expanded", true) != null) {
			expanded = Boolean.parseBoolean((context.formatText("key-virtual-field-item-payment-online-expanded", true)));
		} else {
			context.setValue("key-virtual-field-item-payment-online-expanded", String.valueOf(expanded));
		}
		bindChild(context, view.getHeader(), view, sirenModel, "itemPaymentOnlineHeader", View.VISIBLE);
		// The container starts visible or gone to match the resolved expanded state.
		bindChild(context, view.getContainer(), view, sirenModel, "itemPaymentOnlineContainer", expanded ? View.VISIBLE : View.GONE);
		// These children come from the header entity; if it is missing, bindChild receives null
		// and only sets visibility.
		bindChild(context, view.getTitle(), view.getHeader(), (ISirenEntity) model.getChildByName("itemPaymentOnlineHeader"),
				"title", View.VISIBLE);
		bindChild(context, view.getSelectedPayment(), view.getHeader(),
				(ISirenEntity) model.getChildByName("itemPaymentOnlineHeader"), "selectedPaymentMethod", View.VISIBLE);
		bindChild(context, view.getChevron(), view.getHeader(),
				(ISirenEntity) model.getChildByName("itemPaymentOnlineHeader"), "img", View.VISIBLE);
		bindChild(context, view.getList(), view.getContainer(),
				(ISirenEntity) model.getChildByName("itemPaymentOnlineContainer"), "list", View.VISIBLE);

		// A "selectedHeaderTitle" value in the context overrides the bound header title.
		if (context.formatText("selectedHeaderTitle", true) != null) {
			view.setHeaderTitle(context.formatText("selectedHeaderTitle", true));
			String selectedPaymentMethodPT = context.formatText("selectedPaymentMethodPT", true);
			String selectedHeaderPT = context.formatText("selectedHeaderTitlePT", true);
			// When both values are non-empty, a case-insensitive match shows
			// "selectedPaymentMethod" and a mismatch clears it. If either is empty, the selected
			// method is left as bound.
			if(!StringUtils.isNullOrEmpty(selectedPaymentMethodPT) && !StringUtils.isNullOrEmpty(selectedHeaderPT)) {
	            if(selectedPaymentMethodPT.equalsIgnoreCase(selectedHeaderPT))  {
	              view.setHeaderSelectedPaymentMethod(context.formatText("selectedPaymentMethod", true));
	            } else {
	              view.setHeaderSelectedPaymentMethod(null);
	            }  
	        }
		}

		// Applied without animation so a rebind shows the resolved state at once; the chevron and
		// container change only if the view's own flag differs.
		updateExpanded(view, context, expanded, false, sirenModel);

		// Each header click flips the current state with animation and stores it in the context.
		view.getHeader().setOnClickListener((v) -> updateExpanded(view, context, !view.isExpanded(), true, sirenModel));
	}

	@Override
	public void bindSirenObject(BindingContext context, View view, View viewTree, ISirenObject model,
			Map<String, Object> params) throws BindingException {
		bindPaymentOnline(context, (ItemPaymentOnline) view, viewTree, model, params);
	}

}
