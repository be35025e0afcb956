/*
 * Shows a product's detail list and keeps it tied to navigation. A reload navigates again to the
 * fragment's own href. A selection change navigates once when no entity is loaded yet and goes
 * back on a later change. After each entity load the list gets bottom padding equal to the bottom
 * bar's height, and while the fragment is started it listens on the "addedProductToCart" channel.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.location.ActionResultListener;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Set;

@Navigation.Factory(value = "productDetail", strategy = "BYPASS_CACHE", catchAllConfigurations = true)
public class ProductDetailFragment extends EcommerceDataBindingFragment implements EcommerceActivity.SelectionListener {

    /**
     * Created on every start and cleared on stop, so each subscribe and its matching unsubscribe
     * use the same instance.
     */
    private ActionResultListener cartListener;

    /**
     * Starts true; a selection-triggered navigation sets it to false, so the next selection change
     * goes back instead of navigating again.
     */
    private boolean canNavigateBack = true;

    RecyclerView contentList;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(LayoutIds.fragment_product_detail, container, false);
        contentList = res.findViewById(ResourceIds.productDetailsList);
        return res;
    }

    @Override
    public void onReload(String cacheStrategy) {
        super.onReload(cacheStrategy);
        navigateIfNeeded(true);
    }

    /**
     * With force false: a null entity and the flag still true navigates and clears the flag; the
     * next call then skips the first branch and presses back. With an entity loaded and the flag
     * true, nothing happens. With force true it always navigates and sets the flag back to true.
     */
    private void navigateIfNeeded(boolean force) {
        ISirenEntity entity = getSirenEntity();
        CommonBaseActivity activity = getHostActivity();

        if ((entity == null && activity != null && canNavigateBack) || force) {
            // The request targets this fragment's own href with its navigation strategy, and uses
            // the activity's foreground tag as kind.
            ImmutableSimpleNavigationRequest.Builder navigationRequest =
                    SimpleNavigationRequest.Builder.create()
                                                   .navigableComponent(
                                                           ISirenLink.Builder.builder()
                                                                             .href(getHref())
                                                                             .build())
                                                   .strategy(getNavigationStrategy())
                                                   .kind(activity.getForegroundTag());
            activity.getSirenNavigator().navigate(navigationRequest.build());
            canNavigateBack = force;
        } else if (!canNavigateBack) {
            activity.onBackPressed();
        }

    }

    /**
     * Overwrites all padding, leaving left, top and right at zero.
     */
    private void setBottomPadding(int height) {
        contentList.setPadding(0, 0, 0, height);
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(navigableEntity, sirenEntity);
        if (getBottombar() != null) {
            // The bottom bar's height is zero until it is laid out. The listener waits for a
            // positive height, applies it as padding once and removes itself.
            getBottombar().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    if ((view.getHeight() > 0) && (getBottombar() != null)) {
                        getBottombar().removeOnLayoutChangeListener(this);
                        setBottomPadding(view.getHeight());
                    }
                }
            });
        }    }

    @Override
    public void onFragmentStarted() {
        super.onFragmentStarted();
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            cartListener = new ActionResultListener(this);
            activity.subscribeToChannel("addedProductToCart", null, cartListener);
        }
    }

    @Override
    public void onFragmentStopped() {
        super.onFragmentStopped();
        CommonBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.unsubscribeFromChannel("addedProductToCart", null, cartListener);
        }
        cartListener = null;
    }

    @Override
    public void onSelectionChanged(Set entities) {
        navigateIfNeeded(false);
    }
}
