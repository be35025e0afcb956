/*
 * Shows the previous-orders layout, registered under "previousOrders" with the BYPASS_CACHE
 * strategy and parent data binding enabled. While its listeners are attached, a PdfLinkListener
 * subscribed to the activity's "pdfLink" channel handles that channel's messages.
 */
package it.galrivex.mobile.ecommerce.fragment;

import pdf.PdfLinkListener;
import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.databinding.annotation.Navigation;

@Navigation.Factory(value = "previousOrders", strategy = "BYPASS_CACHE", parentDatabindingEnabled = true, catchAllConfigurations = true)
public class PreviousOrdersFragment extends EcommerceDataBindingFragment {

    /**
     * Exists only between onAttachListeners and onDetachListeners; the same instance must be
     * passed when unsubscribing.
     */
    private PdfLinkListener pdfLinkListener;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.previous_orders, container, false);
    }

    @Override
    public void onAttachListeners() {
        super.onAttachListeners();

        CommonBaseActivity commonActivity = getCommonActivity();
        pdfLinkListener = new PdfLinkListener(this, commonActivity);
        // The null second argument is used both here and in the matching unsubscribe call.
        commonActivity.subscribeToChannel("pdfLink", null, pdfLinkListener);
    }

    @Override
    public void onDetachListeners() {
        super.onDetachListeners();

        getCommonActivity().unsubscribeFromChannel("pdfLink", null, pdfLinkListener);
        // Dropping the reference lets the listener, which holds this fragment and the activity, be
        // garbage-collected.
        pdfLinkListener = null;
    }

}
