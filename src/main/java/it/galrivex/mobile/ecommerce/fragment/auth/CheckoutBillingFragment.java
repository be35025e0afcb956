/*
 * Shows the checkout billing list under the "checkoutBilling" navigation key. createContentView
 * inflates the layout and keeps its RecyclerView, and onEntityLoaded needs that view to exist: it
 * freezes toolbar scrolling and moves the list back to its first item once the list has a non-zero
 * height.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(
    value = "checkoutBilling"
)
public class CheckoutBillingFragment extends EcommerceDataBindingFragment {

    /**
     * Set in createContentView; onEntityLoaded uses it without a null check, so the view must be
     * created before an entity loads.
     */
    RecyclerView recyclerView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LayoutIds.fragment_checkout_billing, container, false);

        this.recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.checkout_billing_list);

        return rootView;
    }


    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity navigationResultEntity) {
        super.onEntityLoaded(navigableEntity, navigationResultEntity);
        disableToolbarScroll();

        // Scroll back to the top once the list has been laid out, then stop listening
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout pass with zero height means the list has not been measured yet, so the
                // listener stays attached and waits for a later pass instead of scrolling an empty
                // layout.
                if(v.getHeight()> 0){
                    recyclerView.scrollToPosition(0);
                    // Removing the listener inside its own callback limits the reset to one per
                    // loaded entity, so later layouts, such as those caused by row changes, keep
                    // the user's position.
                    recyclerView.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

}
