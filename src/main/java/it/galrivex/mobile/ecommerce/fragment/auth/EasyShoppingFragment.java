/*
 * Inflates a fixed easy-shopping layout and leaves loading and binding to the superclass. The
 * navigation annotation registers it under its key with catch-all configurations and the
 * BYPASS_CACHE strategy.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "easyShoppingV2", catchAllConfigurations = true, strategy = "BYPASS_CACHE")
public class EasyShoppingFragment extends EcommerceDataBindingFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentEasyShopping, parent, false);
    }
}
