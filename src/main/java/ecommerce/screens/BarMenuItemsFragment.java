/*
 * Supplies the "barAtlanticMenuItems" screen: it inflates the layout and sets up the items list
 * inside it to scroll sideways, while loading and binding of the entity stay with the inherited
 * fragment.
 */
package ecommerce.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "barAtlanticMenuItems", parentDatabindingEnabled = true)
public class BarMenuItemsFragment extends EcommerceDataBindingFragment {
    private RecyclerView itemsRecyclerView;
    /**
     * Both views are kept in fields for the life of the fragment and are reassigned each time the
     * content view is created.
     */
    private View rootView;
    
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.barMenuItemsFragment, container, false);
        
        itemsRecyclerView = rootView.findViewById(ResourceIds.menuItemsRecycler);
        // The list scrolls sideways in one row, and false keeps the items in their normal,
        // unreversed order.
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
            LinearLayoutManager.HORIZONTAL, false));
        
        return rootView;
    }
    
    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity ent) {
        super.onEntityLoaded(entity, ent);
    }
}
