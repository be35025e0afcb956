/*
 * Shows the delivery-area request screen from its own layout, with a binding group that handles
 * RecyclerView views through a SirenLinearConfig. setupBinder runs the superclass setup first and
 * then registers navigation, action and link click providers on the binding context's registry,
 * all sharing the parent id. isCurrentEntity returns false for every entity.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.LayoutIds;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;

import java.util.Collections;
import java.util.Map;

@Navigation.Factory(value = "requestDeliveryArea", parentDatabindingEnabled = true)
public class DeliveryAreaFragment extends SoftInputModeFragment {

    @Override
    protected BindingGroup createAdapterFactory() {
        return new DeliveryAreaBindings();
    }

    static class DeliveryAreaBindings extends BindingGroup {

        DeliveryAreaBindings() {

            // The group holds a single binding, and it applies to views of class RecyclerView.
            createBinding(new SirenLinearConfig(false, true))
                    .forView(RecyclerView.class);
        }

    }

    @Override
    protected void setupBinder(BindingContext fragmentContext, View view) {

        super.setupBinder(fragmentContext, view);

        // One single-entry map goes to all three providers, so each resolves with the same parent
        // id under the key FRAGMENT_PARENT_ID.
        Map<String, String> resolverData = Collections.singletonMap("FRAGMENT_PARENT_ID", this.getParentId());
        ClickActionRegistry registry = fragmentContext.getDelegate();

        registry.registerProvider(new FakeNavigationActionFactory(resolverData));
        registry.registerProvider(new ActionClickFactory(resolverData));
        registry.registerProvider(new LinkClickFactory(resolverData));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With attachToRoot false the container only supplies layout parameters, and the caller
        // attaches the returned view.
        return inflater.inflate(LayoutIds.requestDeliveryArea, container, false);
    }

    @Override
    protected boolean isCurrentEntity(ISirenObject iSirenObject) {
        return false;
    }

}
