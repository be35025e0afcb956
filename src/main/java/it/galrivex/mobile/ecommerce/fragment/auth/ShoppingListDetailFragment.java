/*
 * Shows a shopping list's detail in a recycler under the navigation name "shoppingListDetail",
 * with ItemToolsBinding bound to the itemTools id. After each loaded entity, tracking is attached
 * to the recycler. While listeners are registered, one ActionResultListener for this fragment
 * listens on the "addedProductToCart" and "doublePopupActionResult" channels. unregisterListeners
 * removes it from both channels and drops the reference, so registration and unregistration must
 * come in pairs.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.databinding2.BindingGroup;
import app.location.ActionResultListener;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.bind.ItemToolsBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "shoppingListDetail", catchAllConfigurations = true, strategy = "BYPASS_CACHE")
public class ShoppingListDetailFragment extends EcommerceDataBindingFragment {

    private RecyclerView recyclerView;
    /**
     * Created in registerListeners and nulled in unregisterListeners; the same instance is needed
     * to unsubscribe.
     */
    private ActionResultListener actionResultListener;

    @Override
    protected BindingGroup createAdapterFactory() {
        return new ShoppingListDetailBindings();
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(LayoutIds.fragmentShoppingListDetail, container, false);
        // Must be set here, before onEntityLoaded passes it to attachRecyclerTracking.
        recyclerView = content.findViewById(ResourceIds.recyclerView);
        return content;
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity content) {
        super.onEntityLoaded(entity, content);
        attachRecyclerTracking(recyclerView);
    }


    @Override
    public void onReload(String strategy) {
        super.onReload(strategy);
        // Only CLEAR_DIALOG_NAVIGATION calls reloadSelf (a reload on every other message, such as
        // the CONFIGURATION_APPLIED each navigation ends with, would reload without end).
        if("CLEAR_DIALOG_NAVIGATION".equals(strategy)) {
            reloadSelf();
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        CommonBaseActivity activity = this.getBaseActivity();
        // The listener is created inside the call and stored at the same time, so the second
        // channel and the later unsubscribe use that same instance.
        activity.subscribeToChannel("addedProductToCart", null, actionResultListener = new ActionResultListener(this));
        activity.subscribeToChannel("doublePopupActionResult", null, actionResultListener);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        CommonBaseActivity activity = this.getBaseActivity();
        activity.unsubscribeFromChannel("addedProductToCart", null, actionResultListener);
        activity.unsubscribeFromChannel("doublePopupActionResult", null, actionResultListener);
        // Cleared so the next registerListeners creates a fresh listener.
        this.actionResultListener = null;
    }


    static class ShoppingListDetailBindings extends BindingGroup {
        ShoppingListDetailBindings() {
            this.createBinding(new ItemToolsBinding()).withId(ResourceIds.itemTools);
        }
    }
}
