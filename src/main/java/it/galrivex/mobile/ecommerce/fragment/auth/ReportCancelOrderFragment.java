/*
 * Registered under "reportCancelOrder" with BYPASS_CACHE, this fragment only inflates its layout
 * and leaves all entity handling to EcommerceDataBindingFragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "reportCancelOrder", catchAllConfigurations = true, strategy = "BYPASS_CACHE")
public class ReportCancelOrderFragment extends EcommerceDataBindingFragment {
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the caller attaches the returned view.
        return inflater.inflate(LayoutIds.fragment_signal_cancel_order, container, false);
    }
}
