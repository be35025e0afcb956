/*
 * Supplies the "activeOrders" screen; its own code only inflates the screen's layout, and
 * everything else comes from the inherited fragment.
 */
package ecommerce.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

/**
 * This is the only screen in this package that sets a strategy or enables catchAllConfigurations.
 */
@Navigation.Factory(value = "activeOrders", strategy = "UPDATE_CACHE", parentDatabindingEnabled = true, catchAllConfigurations = true)
public class ActiveOrdersFragment extends EcommerceDataBindingFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.activeOrdersFragment, container, false);
    }
}
