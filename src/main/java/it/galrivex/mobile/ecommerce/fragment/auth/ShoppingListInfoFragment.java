/*
 * Shopping list info panel that opens expanded on each entity load and collapses when its toggle
 * image is tapped. createContentView caches the toggle and the layouts. onEntityLoaded resets
 * their visibility and installs the click handler, so createContentView must run first.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(parentDatabindingEnabled = true, value = "shoppingListInfo", catchAllConfigurations = true)
public class ShoppingListInfoFragment extends EcommerceDataBindingFragment {

    private ImageView toggleImage;
    private ConstraintLayout collapsedLayout;
    private ConstraintLayout expandedLayout;
    private ConstraintLayout footerLayout;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView6 = inflater.inflate(LayoutIds.fragment_shopping_list_info, container, false);
        this.toggleImage = (ImageView) rootView6.findViewById(ResourceIds.shopping_list_info_toggle);
        this.collapsedLayout = (ConstraintLayout) rootView6.findViewById(ResourceIds.shopping_list_info_collapsed);
        this.expandedLayout = (ConstraintLayout) rootView6.findViewById(ResourceIds.shopping_list_info_expanded);
        this.footerLayout = (ConstraintLayout) rootView6.findViewById(ResourceIds.shopping_list_info_footer);
        return rootView6;
    }

    @Override
    public void onEntityLoaded(INavigableEntity data, ISirenEntity entity) {
        super.onEntityLoaded(data, entity);
        // The collapsed layout is made INVISIBLE, not GONE, so it still takes its layout space
        // while the expanded one shows.
        expandedLayout.setVisibility(View.VISIBLE);
        collapsedLayout.setVisibility(View.INVISIBLE);

        final ShoppingListInfoFragment fragment = this;

        // Replaces any earlier listener on each load. The tap only collapses: nothing here
        // switches back to expanded until the next entity load resets it, and the expanded layout
        // becomes GONE, freeing its space.
        toggleImage.setOnClickListener(v -> {
            fragment.expandedLayout.setVisibility(View.GONE);
            fragment.collapsedLayout.setVisibility(View.VISIBLE);
        });
    }

}
