/*
 * Shows the checkout success page by inflating its layout without attaching it to the container.
 * It is registered for navigation as "checkoutSuccess", and all binding is left to
 * EcommerceDataBindingFragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import app.resources.LayoutIds;

@Navigation.Factory("checkoutSuccess")
public class CheckoutSuccessFragment extends EcommerceDataBindingFragment {
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_checkout_success, container, false);
	}

}
