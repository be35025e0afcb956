/*
 * Shows the premature-shipment report screen under "reportPrematureShipment", with parent data
 * binding enabled, on top of SoftInputModeFragment. Two toolbar title bindings cover the primary
 * and secondary title views. setupBinder adds three click-action providers to the context's
 * registry, all built from a map that carries this fragment's id as FRAGMENT_PARENT_ID.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ToolbarTitleBinding;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;

import java.util.Collections;
import java.util.Map;

@Navigation.Factory(value = "reportPrematureShipment", parentDatabindingEnabled = true, catchAllConfigurations = true)
public class ReportPrematureShipmentFragment extends SoftInputModeFragment {

    @SuppressWarnings("unused")
    static class ReportPrematureShipmentBindings extends BindingGroup {
        /**
         * Two separate ToolbarTitleBinding instances, one for each title view id.
         */
        ReportPrematureShipmentBindings() {
            createBinding(new ToolbarTitleBinding()).forViewId(ResourceIds.report_premature_shipment_title);
            createBinding(new ToolbarTitleBinding()).forViewId(ResourceIds.report_premature_shipment_title_secondary);
        }
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        return new ReportPrematureShipmentBindings();
    }

    @Override
    protected void setupBinder(@NonNull BindingContext myContext, @NonNull View view) {
        // The base setup runs first, so the context's delegate is in place before providers are
        // added.
        super.setupBinder(myContext, view);

        // One immutable map is shared by all three providers, so each receives the same
        // FRAGMENT_PARENT_ID.
        Map<String, String> parameters = Collections.singletonMap(
                "FRAGMENT_PARENT_ID", getFragmentId());

        ClickActionRegistry delegate = myContext.getDelegate();

        LinkClickFactory linkClickFactory = new LinkClickFactory(parameters);

        FakeNavigationActionFactory fakeNavigationActionFactory =
                new FakeNavigationActionFactory(parameters);

        ActionClickFactory actionClickFactory = new ActionClickFactory(parameters);

        // Registration order here is fake navigation, then action click, then link click.
        delegate.registerProvider(fakeNavigationActionFactory);
        delegate.registerProvider(actionClickFactory);
        delegate.registerProvider(linkClickFactory);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the layout is inflated here; the bindings and providers are attached in
        // setupBinder.
        return inflater.inflate(LayoutIds.fragment_report_premature_shipment, container, false);
    }
}
