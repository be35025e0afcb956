/*
 * Shows the checkout summary screen and keeps its action button usable. The button is enabled when
 * the view is created, and enabled again after the base class handles a navigation error. Loaded
 * entities go straight to the base class.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.resolve.ChildResolver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import javax.inject.Inject;

@Navigation.Factory(value = "checkoutSummary")
public class RestyledCheckoutSummaryFragment extends EcommerceDataBindingFragment {

    /**
     * Package-private, like the two fields below, so the member injector can assign them directly.
     */
    @Inject
    ISirenUseCasesExecutor sirenUseCasesExecutor;

    @Inject
    ChildResolver spathExecuter;

    @Inject
    DialogFactory dialogBuilder;

    /**
     * Kept so onNavigationError can reach it; that handler relies on createContentView having run.
     */
    private Button actionButton;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Load the restyled checkoutSummary layout.
        final View rootView = inflater.inflate(LayoutIds.fragmentCheckoutSummary, container, false);
        actionButton = rootView.findViewById(ResourceIds.buttonId);
        actionButton.setEnabled(true);

        return rootView;
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(entity, sirenEntity);
    }

    @Override
    public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest req, Exception ex) {
        // Base error handling runs before the button is re-enabled.
        super.onNavigationError(req, ex);
        // Restore default button state.
        actionButton.setEnabled(true);
    }
}
