/*
 * Registered under "profileReportFaqArguments" with the BYPASS_CACHE strategy, this fragment only
 * inflates the profile_report_faq_arguments layout.
 */
package it.galrivex.mobile.ecommerce.fragment;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.databinding.annotation.Navigation;

@Navigation.Factory(value = "profileReportFaqArguments", strategy = "BYPASS_CACHE", catchAllConfigurations = true)
public class ProfileReportFaqArgumentsFragment extends EcommerceDataBindingFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.profile_report_faq_arguments, container, false);
    }

}
