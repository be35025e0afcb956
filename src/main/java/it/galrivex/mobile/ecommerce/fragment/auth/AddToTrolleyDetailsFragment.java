/*
 * Shows the add-to-trolley details page by inflating its layout, adding padding to the details
 * list through a binding group, and giving the binder a TooltipPresenter as its default callback.
 * While listeners are registered, an AddToCartListener receives the "addedProductToCart" channel.
 * registerListeners creates and subscribes that listener, and unregisterListeners unsubscribes and
 * clears it, so the two calls must come in pairs. Each incoming navigable entity first empties the
 * modal fragment stack and is then handled by the base class.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import listeners.AddToCartListener;
import app.layout.PaddingBinding;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.component.TooltipPresenter;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

@Navigation.Factory("addToTrolleyDetails")
public class AddToTrolleyDetailsFragment extends EcommerceDataBindingFragment {

	/**
	 * Holds the listener while the fragment is subscribed. It is set only when registerListeners
	 * finds an ecommerce activity, and it is null before that and after unregisterListeners.
	 */
	private AddToCartListener cartAddListener;

	static class DecorationBuilder extends BindingGroup {
		DecorationBuilder(Context context) {
			// Reads the padding as a pixel size from a dimension resource, so it scales with
			// screen density. The binding applies it only to the trolley_details_list view.
			final int size = context.getResources().getDimensionPixelSize(DimenResources.details_padding);
			createBinding(new PaddingBinding(size)).forViewId(ResourceIds.trolley_details_list);
		}
	}

	@Override
	protected BindingGroup createAdapterFactory() {
		return new DecorationBuilder(getContext());
	}

	@Override
	protected void setupBinder(BindingContext binder, View root) {
		super.setupBinder(binder, root);
		// Runs after the base setup, so the TooltipPresenter tied to the base activity becomes the
		// callback the binder falls back to.
		binder.setDefaultCallback(new TooltipPresenter(getBaseActivity()));
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_add_to_trolley_details, container, false);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		final EcommerceActivity activity = getEcommerceActivity();
		if (activity != null) {
			cartAddListener = new AddToCartListener(activity);
			// Unsubscribing needs this same channel name, the same null argument and this same
			// listener instance.
			activity.subscribeToChannel("addedProductToCart", null, cartAddListener);
		}
	}

	@Override
	public void unregisterListeners() {
		super.unregisterListeners();

		// Uses the channel, null argument and listener instance that registration used. The field
		// is then cleared, so the next registerListeners builds a fresh listener.
		getBaseActivity().unsubscribeFromChannel("addedProductToCart", null, cartAddListener);
		cartAddListener = null;
	}

	@Override
	protected void onNavigableEntity(INavigableEntity cachingStrategy, ISirenEntity entity) {
		// The modal fragment stack is emptied before super handles the entity; the page itself
		// stays. Moving this after super would pop the stack only after the entity is processed.
		CommonBaseActivity activity = getEcommerceActivity();
		if (activity != null) {
			activity.getSirenFragmentManager().clearModalStack();
		}

		super.onNavigableEntity(cachingStrategy, entity);
	}
}
