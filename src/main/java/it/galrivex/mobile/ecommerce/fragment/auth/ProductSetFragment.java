/*
 * Shows a product list and a carousel bound to the navigated "products" entity, and keeps filters
 * and purchase buttons in step with it. onCreate installs a new filter state and a
 * PurchaseButtonRefreshWrapper. createContentView finds the two RecyclerViews. onViewCreated hands
 * the list to the refresher and builds the SearchFilterController last, because the controller
 * needs the binder and the filter state. Each navigable entity clears the refresher, sets the
 * entity as its new root and refreshes it; only the first entity after a new view sets the list's
 * bottom margin. While resumed, an "addedProductToCart" subscription refreshes the visible
 * purchase buttons.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.siren.layout.SirenLinearDelegate;
import logging.Logger;
import lookup.EntityLookupException;
import app.siren.binding4.NoOpNavigationListener;
import tracking.EcommerceTracker;

import filters.FilterStateHolder;
import filters.FilterStateImpl;
import filters.SearchFilterController;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.databinding.context.spath.SpathExecuter;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.databinding.binding.product.StickyHeaderProductSetBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;
import it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;
import it.galrivex.mobile.ecommerce.util.productset.PurchaseButtonRefreshWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@Navigation.Factory(value = "products", parentDatabindingEnabled = true)
public class ProductSetFragment extends EcommerceDataBindingFragment implements EcommerceActivity.SelectionListener {
    /**
     * savedPosition starts at 0 and is only ever set from an int, so unboxing it here never meets
     * null.
     */
    public int getSavedPosition() {
        return savedPosition;
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    private Integer savedPosition = 0;
    /**
     * Set in createContentView, then used by the binding group, the refresher, the bottom-margin
     * update and tracking.
     */
    RecyclerView productListView;
    /**
     * Null until onViewCreated. isCurrentEntity returns false while it is unset.
     */
    private SearchFilterController modalController;
    RecyclerView carouselRecyclerView;

    @Inject
    SpathExecuter spathExecuter;
    @Inject
    RecyclerViewAnimator recyclerViewAnimator;
    @Inject
    ISirenUseCasesExecutor sirenUseCasesExecutor;

    @Inject
    ProductQuantitiesInfoStorage productSetSwitchInfoStorage;

    /**
     * Holds the shared filter state. onCreate installs a FilterStateImpl, onViewCreated passes it
     * to the controller and onDestroy resets it.
     */
    @Inject
    FilterStateHolder filtersManagerInstanceProvider;
    /**
     * Set on every createContentView and cleared by the first onNavigableEntity, so the margin is
     * computed once per created view.
     */
    private boolean firstConfigPending;

    /**
     * Created in onCreate and nulled in onDestroy; the listener below checks for null before using
     * it.
     */
    private PurchaseButtonRefreshWrapper purchaseButtonRefresher;

    /**
     * Subscribed to "addedProductToCart" on resume and removed on pause.
     */
    private NoOpNavigationListener addedProductListener;

    @Override
    protected BindingGroup createAdapterFactory() {
        // The list view is passed in, but the bindings choose their targets by view id.
        return new ProductSetBinding(productListView);
    }

    @Override
    protected void setupBinder(BindingContext bc, View contentView) {
        super.setupBinder(bc, contentView);

        /*
         * Ecommerce actions
         * */
        int GENERIC_ID_CLICK = ResourceIds.clickTargetId;

        // Every click provider gets this fragment's parent id under "FRAGMENT_PARENT_ID" and
        // shares the generic click target id.
        Map<String, String> ctx = Collections.singletonMap("FRAGMENT_PARENT_ID", getParentId());

        ClickActionRegistry dr = bc.getDelegate();
        // Fake-navigation, action and link click providers are registered in that order on the
        // same registry.
        dr.registerProvider(new FakeNavigationActionFactory(GENERIC_ID_CLICK, ctx));
        dr.registerProvider(new ActionClickFactory(GENERIC_ID_CLICK, ctx));
        dr.registerProvider(new LinkClickFactory(GENERIC_ID_CLICK, ctx));
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.products_list, rootView, false);
        productListView = root.findViewById(ResourceIds.productListViewId);
        carouselRecyclerView = root.findViewById(ResourceIds.carouselViewId);
        // A new view needs its first-entity setup, and pending ids left over from an earlier view
        // are cleared.
        firstConfigPending = true;
        productSetSwitchInfoStorage.resetPendingIds();
        return root;
    }

    @Override
    public void onEntityLoaded(INavigableEntity rawEntity, ISirenEntity navEntity) {
        super.onEntityLoaded(rawEntity, navEntity);
        Logger.log("onConfiguration");
        // Search-bar focus and tracking run only after the base class has handled the loaded
        // entity.
        focusSearchBarIfRequested();
        sendTrackingEvent(navEntity);

    }

    @Override
    public void onReload(String extra) {
        // Only this extra reloads through the base class. It then clears the pending product ids
        // and applies the filters queued in the modal, if the controller exists.
        if ("NOTIFY_MODAL_NAVIGATION_TERMINATION".equals(extra)) {
            super.onReload(extra);

            productSetSwitchInfoStorage.resetPendingIds();

            if(modalController!= null) {
                modalController.applyPendingFilters();
            }

        }

        // A custom modal termination applies the pending filters without a base reload.
        if ("modalCustomTermination".equals(extra)) {
            modalController.applyPendingFilters();
        }
    }


    @Override
    protected boolean isCurrentEntity(ISirenObject entity) {
        // Each entity checked here first gives its links to the filter controller. Before
        // onViewCreated no entity counts as current.
        if(modalController!= null) {
            modalController.loadLinks(entity);
            return super.isCurrentEntity(entity);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filtersManagerInstanceProvider.setFilterState(new FilterStateImpl());
        // Built here so it exists before onViewCreated calls setRecyclerView on it.
        purchaseButtonRefresher = new PurchaseButtonRefreshWrapper(getHostActivity());

        this.addedProductListener = new NoOpNavigationListener(false) {
            @Override
            public void onEntityLoaded(INavigableEntity entity, ISirenEntity config) {
                // Refreshes only when the config lists product quantity ids and getFirstOrNull
                // returns a non-null element; otherwise the event is ignored.
                if (config.getProductQuantityIds() != null && CollectionUtils.getFirstOrNull(config.getProductQuantityIds()) != null) {
                    // Null after onDestroy, so a callback that arrives late does nothing.
                    if (purchaseButtonRefresher != null) {
                        purchaseButtonRefresher.refreshVisibleItems();
                    }
                }
            }
        };
    }


    @Override
    public void onDestroy() {
        purchaseButtonRefresher = null;
        // Drops the filter state installed in onCreate.
        filtersManagerInstanceProvider.resetFilterState();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on onCreate having built the refresher and on createContentView having found the
        // list.
        purchaseButtonRefresher.setRecyclerView(productListView);

        // to be instantiated at the end
        modalController = new SearchFilterController(getBinder(),spathExecuter,filtersManagerInstanceProvider.getFilterState());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        final CommonBaseActivity hostActivity = getHostActivity();
        // Subscribes only when a host exists; onFragmentPause unsubscribes under the same check.
        if (hostActivity != null) {
            hostActivity.subscribeToChannel("addedProductToCart", null, addedProductListener);
        }
    }

    /**
     * Visibility bindings. The root and the carousel use the "this" expression with an INVISIBLE
     * fallback and skip online configuration. The product list follows "productsetList" and falls
     * back to GONE. The carousel also follows "carouselCollection" with pager snapping, falling
     * back to GONE.
     */
    @Override
    protected AbstractViewElements createViewBindings(View mainView) {
        //@formatter:off
        return ViewElementsBuilderBase.builder()
                .add(AbstractViewAnnotationBuilder.builder()
                        .setOnlineExpression("this")
                        .setOnlineFallbackVisibility(View.INVISIBLE)
                        .setRunOnlineConfiguration(false)
                        .setView(mainView)
                        .build())
                .add(AbstractViewAnnotationBuilder.builder()
                        .setOnlineExpression("this")
                        .setOnlineFallbackVisibility(View.INVISIBLE)
                        .setRunOnlineConfiguration(false)
                        .setView(carouselRecyclerView)
                        .build())
                .addAnnotation("productsetList", View.GONE, productListView)
                .add(AbstractViewAnnotationBuilder.builder()
                        .setData(Collections.singletonMap("snapping", "pager"))
                        .setOnlineExpression("carouselCollection")
                        .setOnlineFallbackVisibility(View.GONE)
                        .setView(carouselRecyclerView)
                        .build())
                .build();
        //@formatter:on
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        final CommonBaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            hostActivity.unsubscribeFromChannel("addedProductToCart", null, addedProductListener);
        }
    }


    @Override
    public void onSelectionChanged(Set pendingIds) {
        // Any change to the selection refreshes the purchase buttons that are currently visible.
        purchaseButtonRefresher.refreshVisibleItems();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity rawEntity, ISirenEntity navEntity) {
        super.onNavigableEntity(rawEntity, navEntity);
        Logger.log("doOnConfiguration");
        // Only the first entity after a new view updates the bottom margin.
        if (firstConfigPending) {
            updateBottomMargin(navEntity);
            firstConfigPending = false;
        }
        // Clearing before setting the new root means the refresh uses only the latest entity's
        // items.
        purchaseButtonRefresher.clearItems();
        purchaseButtonRefresher.setRootEntity(navEntity);
        purchaseButtonRefresher.refreshVisibleItems();
        attachRecyclerTracking(productListView);

    }

    private void updateBottomMargin(ISirenEntity navEntity) {
        try {
            // Bottom margin becomes 100 when the bottom-bar generic button path resolves to
            // non-null, and 0 otherwise. The cast requires the list's layout params to be
            // FrameLayout.LayoutParams. A lookup failure leaves the margin unchanged.
            if (spathExecuter.resolve(navEntity, "this.bottomBar.itemBottombarGenericButton") != null) {
                ((FrameLayout.LayoutParams) productListView.getLayoutParams()).bottomMargin = 100;
            } else {
                ((FrameLayout.LayoutParams) productListView.getLayoutParams()).bottomMargin = 0;
            }
        } catch (EntityLookupException e) {
            e.printStackTrace();
        }
    }


    /**
     * Set after the first send, so each fragment instance tracks at most one event.
     */
    boolean eventTracked = false;

    private void sendTrackingEvent(ISirenEntity navEntity) {
        // Sends only when the entity carries a generic track event, tracked with the action key
        // set to "click".
        if (!eventTracked && navEntity.getFirebaseGenericTrackEvent() != null) {
            EcommerceTracker tracker = ServiceInjector.InjectorLocator.fromContext(getContext()).getInstance(EcommerceTracker.class);
            Map<String, String> tracks = new HashMap<>();
            tracks.put("ecommerce-tracker-action-key", "click");
            tracker.track(navEntity, tracks);
            eventTracked = true;
        }
    }

    protected void focusSearchBarIfRequested() {
        final Bundle arguments = getArguments();
        // A missing flag defaults to "false", and any casing of "true" asks for focus.
        // getArguments must not be null here.
        String value = arguments.getString("FOCUS_ON_SEARCHBAR", "false");
        CommonBaseActivity currentActivity = getHostActivity();
        if (currentActivity != null) {
            InputMethodManager imm = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean shouldFocusOnSearchBar = "true".equalsIgnoreCase(value) && getHostActivity() != null && getHostActivity() instanceof EcommerceActivity;
            // This cast requires the host to be an EcommerceActivity.
            final ItemSearch searchItem = ((EcommerceActivity) getHostActivity()).getSearchBar().getSearchItem();
            // Removing the flag makes later entity loads hide the keyboard instead of focusing
            // again.
            arguments.remove("FOCUS_ON_SEARCHBAR");
            // After 100 ms: if focus was requested, the search item takes focus and the keyboard
            // is shown implicitly; otherwise the keyboard is hidden from the search item's window.
            searchItem.postDelayed(() -> {
                if (searchItem != null) {
                    if (shouldFocusOnSearchBar && imm != null) {
                        searchItem.requestFocus();
                        imm.showSoftInput(searchItem, InputMethodManager.SHOW_IMPLICIT);

                    } else if (imm != null) {
                        imm.hideSoftInputFromWindow(searchItem.getWindowToken(), 0);
                    }
                }
            }, TimeUnit.MILLISECONDS.toMillis(100));
        }
    }


    static class ProductSetBinding extends BindingGroup {

        ProductSetBinding(RecyclerView recyclerView) {
            // The product list gets sticky headers and the carousel a linear delegate, each
            // matched by view id.
            createBinding(new StickyHeaderProductSetBinding())
                    .forViewId(ResourceIds.productListViewId);
            createBinding(new SirenLinearDelegate())
                    .forViewId(ResourceIds.carouselViewId);
        }

    }

}
