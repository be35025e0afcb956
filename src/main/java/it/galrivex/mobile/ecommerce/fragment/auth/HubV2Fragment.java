/*
 * Inflates the hubV2 layout as the content of a data-bound ecommerce screen registered under the
 * navigation name "hubV2"; binding and entity handling come from EcommerceDataBindingFragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory("hubV2")
public class HubV2Fragment extends EcommerceDataBindingFragment {

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.fragmentHubV2, container, false);

	}

}
