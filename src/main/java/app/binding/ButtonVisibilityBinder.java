/*
 * Shows or hides an order view's button container and its second line, depending on whether the
 * bound siren object holds any of three named buttons. Both binding entry points cast their
 * arguments and route into updateButtonVisibility. That method first runs the parent's siren
 * binding and then applies the visibility rule.
 */
package app.binding;

import app.siren.binding4.SirenViewBinder;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

import app.ui.views2.OrderView;

import app.siren.binding3.BindingException;

public class ButtonVisibilityBinder extends SirenViewBinder {

	@Override
	public void bindValue(BindingContext bindingContext, Object bindingTarget, View viewElement, Object expression, Map bindingTargets) throws BindingException {
		// The casts assume the target is an OrderView and the expression an ISirenObject; any
		// other type throws ClassCastException here.
		updateButtonVisibility(bindingContext, (OrderView) bindingTarget, viewElement, (ISirenObject) expression, bindingTargets);
	}

	public void updateButtonVisibility(BindingContext bindingContext, OrderView view, View viewElement, ISirenObject expression, Map bindingTargets) throws BindingException {
		// The parent binding runs before the visibility decision, so the visibility set below is
		// applied after it.
		super.bindSirenObject(bindingContext, view, viewElement, expression, bindingTargets);
		boolean hasButtonsToShow = false;
		ISirenObject buttons = expression.getChildByName("containerView");

		if (buttons != null) {
			// Example: if containerView holds only a buyBackButton child, the result is true. If
			// containerView itself is absent, the flag stays false and both views are hidden.
			hasButtonsToShow =
					buttons.getChildByName("editButton") != null
							|| buttons.getChildByName("showingButton") != null
							|| buttons.getChildByName("buyBackButton") != null;
		}

		// Change visibility of buttons and line in case there are buttons to show or not
		if (hasButtonsToShow) {
			view.getButtonsContainer().setVisibility(View.VISIBLE);
			view.getLine2().setVisibility(View.VISIBLE);
		} else {
			view.getButtonsContainer().setVisibility(View.GONE);
			view.getLine2().setVisibility(View.GONE);
		}
	}

	@Override
	public void bindSirenObject(BindingContext bindingContext, View view, View viewElement, ISirenObject expression, Map bindingTargets) throws BindingException {
		// The super call inside updateButtonVisibility reaches the parent implementation rather
		// than this override, so routing through here does not recurse.
		updateButtonVisibility(bindingContext, (OrderView) view, viewElement, expression, bindingTargets);
	}
}
