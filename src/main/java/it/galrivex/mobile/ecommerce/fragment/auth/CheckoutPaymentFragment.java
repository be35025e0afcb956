/*
 * Shows the payment step of checkout as a list in a RecyclerView, registered under
 * "checkoutPayment" with the BYPASS_CACHE strategy. The bindings attach a billing checkbox binding
 * to its view id. When an entity arrives, toolbar scrolling is turned off and the base class is
 * asked to track the list.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.databinding2.BindingGroup;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.BillingCheckBoxBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

@Navigation.Factory(value = "checkoutPayment", strategy = "BYPASS_CACHE", catchAllConfigurations = true)
public class CheckoutPaymentFragment extends EcommerceDataBindingFragment {

    /**
     * Filled by CheckoutPaymentFragment__MemberInjector from the scope.
     */
    @Inject
    RecyclerViewAnimator recyclerViewAnimator;

    /**
     * Package-private and set in createContentView; it must be set before onNavigableEntity passes
     * it on for tracking.
     */
    RecyclerView recyclerView;

    private Handler handler;

    @SuppressWarnings("unused")
    static class CheckoutPaymentBindings extends BindingGroup {
        CheckoutPaymentBindings(Map<String, String> parameters) {
            createBinding(new BillingCheckBoxBinding()).forViewId(ResourceIds.checkout_payment_billing);
        }
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        // An immutable single-entry map that keys this fragment's id as FRAGMENT_PARENT_ID.
        Map<String, String> parameters = Collections.singletonMap(
                "FRAGMENT_PARENT_ID", getFragmentId());

        return new CheckoutPaymentBindings(parameters);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragement_checkout_payment, container, false);
        recyclerView = view.findViewById(ResourceIds.checkout_payment_list);
        return view;
    }

    @Override
    public void onEntityLoaded(INavigableEntity cacheEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(cacheEntity, sirenEntity);
        // Toolbar scrolling is turned off here and again in onNavigableEntity, so both entity
        // paths leave it off.
        disableToolbarScroll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onNavigableEntity(INavigableEntity cacheEntity, ISirenEntity sirenEntity) {
        super.onNavigableEntity(cacheEntity, sirenEntity);
        disableToolbarScroll();
        // Runs after the base handling of the entity, and uses the list found in
        // createContentView.
        attachRecyclerTracking(recyclerView);
    }
}
