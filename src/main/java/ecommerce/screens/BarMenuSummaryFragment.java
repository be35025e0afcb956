/*
 * Supplies the "barAtlanticMenuSummary" screen and, unlike the plain screens, adds an activity
 * callback decorator to the click action registry that its binder uses.
 */
package ecommerce.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.BindingContext;
import app.resources.LayoutIds;

import actions.ActivityCallbackDecorator;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "barAtlanticMenuSummary", parentDatabindingEnabled = true)
public class BarMenuSummaryFragment extends EcommerceDataBindingFragment {
    @Override
    protected void setupBinder(BindingContext binder, View root) {
        // The base setup runs first, so the decorator is added on top of whatever the inherited
        // setup has already put on the delegate.
        super.setupBinder(binder, root);
        binder.getDelegate().addDecorator(new ActivityCallbackDecorator());
    }
    
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.barMenuSummaryFragment, container, false);
    }
}
