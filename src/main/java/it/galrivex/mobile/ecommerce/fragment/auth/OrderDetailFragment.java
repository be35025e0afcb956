/*
 * Inflates the order detail layout as the fragment's content and leaves data binding to the base
 * fragment; it is registered for navigation as "orderDetail" with the BYPASS_CACHE strategy and
 * catch-all configurations.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "orderDetail", strategy = "BYPASS_CACHE", catchAllConfigurations = true)
public class OrderDetailFragment extends EcommerceDataBindingFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_order_detail, container, false);
    }
}
