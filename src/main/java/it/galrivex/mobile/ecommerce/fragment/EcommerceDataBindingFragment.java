/*
 * Binds a data-driven page to its views and adds e-commerce tracking, toolbar control and screen
 * brightness on top of SirenDataFragment. When the page is shown as a dialog, onCreateView
 * inflates its own toolbar, search bar, context toolbar and bottom bar around the content view.
 * Otherwise the getters return the host EcommerceActivity's bars. Each bound entity rebinds the
 * bars that exist through the shared BindingContext, pairing each bar with contentFrame, or hides
 * the toolbar when the entity asks for it. Impressions are gated by impressionPending, and the
 * trackers made in onCreate are flushed on background threads at onStop.
 */
package it.galrivex.mobile.ecommerce.fragment;

import tracking.EcommerceTracker;

import analytics.AnalyticsParams;
import analytics.EcommerceBatcher;

import app.activity.CacheAwareActivity;
import app.databinding2.BindingContext;
import app.resources.DrawableResources;
import app.resources.IntegerResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.siren.binding3.BindingException;
import app.siren.recycler.SirenListAdapter;
import app.siren.resolve.ChildResolver;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import lookup.EntityLookupException;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.ui.fragment.SirenDataFragment;
import it.galrivex.mobile.commonassets.util.DrawableUtils;
import it.galrivex.mobile.commonassets.util.SleepUtils;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.component.EmbeddedEntityRouter;
import it.galrivex.mobile.ecommerce.component.EntityClickHandler;
import it.galrivex.mobile.ecommerce.dialog.ModalCustomUpdatableComponent;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.searchBar.Searchbar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.ContextToolbar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.EcommerceToolbar;
import it.galrivex.mobile.ecommerce.util.ScreenBrightnessConfigurator;

import callbacks.ToolbarRefreshListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EcommerceDataBindingFragment extends SirenDataFragment implements ToolbarRefreshListener {

    /**
     * **************************************************************************************
     * <p>
     * FIELDS
     * <p>
     * *****************************************************************************************
     */
    @Inject
    EcommerceTracker tracker;

    /**
     * Passed together with tracker into the EcommerceBatcher that onCreate stores as the "default"
     * tracker.
     */
    @Inject
    AnalyticsParams trackerPersistentDataHelper;

    /**
     * Null until onCreate fills it, so getTracker, registerTracker, clearAllTrackers and recycler
     * tracking need onCreate to have run first.
     */
    protected Map<String, EcommerceTracker> trackers = null;

    @Inject
    protected EmbeddedEntityRouter dialogEntityRebinder;

    @Inject
    protected ModalCustomUpdatableComponent modalCustomUpdatableComponent;

    /**
     * Called on every onEntityLoaded with the binder, content view and loaded entity.
     */
    @Inject
    EntityClickHandler ecommerceBackgroundColorHandler;

    @Inject
    SirenFragmentManager2 sirenFragmentManager;

    /**
     * Set only by onCreateView on the own-bars path; the getters ignore it when the bars come from
     * the activity.
     */
    private EcommerceToolbar toolbar;

    private Searchbar searchbar;

    private ContextToolbar contextToolbar;

    private EcommerceBottombar bottombar;

    /**
     * Taken from the own toolbar in onCreateView and nulled in onDestroyView.
     */
    private FrameLayout toolbarTitleContainer;

    /**
     * When true before onCreateView, a dialog skips inflating its own bars, and
     * enableToolbarScroll and disableToolbarScroll leave the own toolbar's flags untouched.
     */
    private boolean scrollLocked = false;

    /** A bottom sheet makes it before its dialog (BottomSheetDialogBaseFragment.onCreateDialog); onCreateView then keeps it. */
    protected View contentView;

    /**
     * A new FrameLayout on each onCreateView and nulled in onDestroyView; it is the second view in
     * every linkViews and bindPair call for the bars.
     */
    private FrameLayout contentFrame;

    /**
     * Resolves getSpathExpression() against each loaded entity to find the child entity that
     * drives the toolbar state.
     */
    @Inject
    ChildResolver spathExecuter;

    @Inject
    ScreenBrightnessConfigurator screenBrightnessConfigurator;

    /**
     * Allows one page impression per view creation or reload: trackImpression sends only while
     * this is true and then clears it, so several loads after one onCreateView count once.
     */
    private boolean impressionPending = false;

    /**
     * Last entity from onEntityLoaded; onReload tracks it again.
     */
    ISirenEntity currentEntity;

    /**
     * **************************************************************************************
     * <p>
     * METHODS
     * <p>
     * *****************************************************************************************
     */

    private void trackRecyclerImpressions(RecyclerView rv) {
        // With no view or no adapter yet there is nothing to hook, so call this after setAdapter.
        if (rv == null || rv.getAdapter() == null) {
            return;
        }
        if (rv.getAdapter() instanceof SirenListAdapter) {
            // The tracker is captured now, so a later registerTracker("default", ...) does not
            // change a listener that is already set; each item callback sends a "view" action for
            // that item's entity.
            final EcommerceTracker recyclerTracker = trackers.get("default");
            ((SirenListAdapter)rv.getAdapter()).setItemListener((pos, entity) -> recyclerTracker.track(entity, Collections.singletonMap("ecommerce-tracker-action-key", "view")));
        }

    }

    private void updateToolbarState(ISirenEntity entity) {
        // The status bar follows the entity only when the activity's bars are used; a dialog with
        // its own bars leaves it alone.
        if (!hasOwnToolbars() && getHostActivity() instanceof EcommerceActivity) {
            ((EcommerceActivity) getHostActivity()).updateStatusBarForEntity(entity);
        }
        
        // A null resolved entity leaves the scroll flags as they are. A contextToolbar child lets
        // the toolbar scroll away, and without one the toolbar is pinned.
        if (entity != null) {
            if (entity.getChildByName("contextToolbar") != null) {
                enableToolbarScroll();
            } else {
                disableToolbarScroll();
            }
        }

    }
    /**
     * **************************************************************************************
     * <p>
     * LIFECYCLE
     * <p>
     * *****************************************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, so the trackers are ready for onCreateView, onEntityLoaded
        // and attachRecyclerTracking.
        trackers = new HashMap<>();
        // The default tracker batches events for the injected tracker, and clearAllTrackers
        // flushes it on every stop.
        trackers.put("default", new EcommerceBatcher(tracker, trackerPersistentDataHelper));
    }

    @Override
    protected void setupBinder(BindingContext binder, View view) {
        Logger.withTag("CRASH").debug(this.getClass().toString());
        super.setupBinder(binder, view);
        // If the view is already gone, the bars are not linked at all.
        if (isViewDestroyed())
            return;
        try {
            // A null bar (no EcommerceActivity host, or bars not inflated) is still passed. A
            // BindingException on any link skips the links after it.
            binder.linkViews(getToolbar(), contentFrame); // Link toolbar
            binder.linkViews(getBottombar(), contentFrame);
            binder.linkViews(getContextToolbar(), contentFrame); // Link contextToolbar
            binder.linkViews(getSearchbar(), contentFrame); // Link searchBar
        } catch (BindingException e) {
            Logger.error(e, "Error while unbinding toolbar.");
        }

    }

    @Override
    public void refreshToolbar() {
        Toolbar toolbar = getToolbar();
        BindingContext binder = getBinder();
        ISirenEntity sirenEntity = getSirenEntity();
        // Rebinds only when a toolbar, a binder and an entity are all present; otherwise the call
        // does nothing.
        if (toolbar != null && binder != null && sirenEntity != null) {
            rebindToolbar(sirenEntity);
        }

    }

    @Override
    protected void bindEntity(ISirenEntity entity) {
        super.bindEntity(entity);
        // Bars are touched only while the view lives. Each bar present is rebound to the same
        // entity, and the toolbar is hidden instead when shouldShowToolbar says so.
        if (!isViewDestroyed()) {
            if (getToolbar() != null) {
                if (shouldShowToolbar(entity)) {
                    rebindToolbar(entity);
                    showToolbar();
                } else {
                    hideToolbar();
                }
            }
            if (getBottombar() != null) {
                rebindBottombar(entity);
            }
            if (getContextToolbar() != null) {
                rebindContextToolbar(entity);
            }
            if (getSearchbar() != null) {
                rebindSearchbar(entity);
            }
        }
    }

    /**
     * Final, so subclasses supply their content through createContentView. A contentView that is
     * already set, such as one a bottom sheet made early, is reused rather than created again.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create fragment's content view
        if (this.contentView == null) {
            this.contentView = createContentView(inflater, container, savedInstanceState);
        }

        // Create ContentFrame
        contentFrame = new FrameLayout(getContext());


        // Each new view allows one more page impression.
        impressionPending  = true;

        // A dialog inflates its own bar layout unless scrolling is locked; in every other case the
        // bare content view becomes the fragment's view.
        if (hasOwnToolbars() && !scrollLocked) {
            // Create parent layout
            View rootView = inflater.inflate(LayoutIds.toolbarFragment, null);

            toolbar = rootView.findViewById(ResourceIds.toolbar);
            searchbar = rootView.findViewById(ResourceIds.searchbar);
            contextToolbar = rootView.findViewById(ResourceIds.contextToolbar);
            bottombar = rootView.findViewById(ResourceIds.bottombar);
            // The inflated layout must hold an EcommerceToolbar under ResourceIds.toolbar, and
            // setupNavigationIcon relies on the toolbar field set just above.
            toolbarTitleContainer = toolbar.getTitlecontainer();
            setupNavigationIcon();
            // Setting toolbars & contentFrame
            FrameLayout fragmentContentFrame = rootView.findViewById(ResourceIds.contentFrame);
            // Move contentView to contentFrame
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // The content view was first detached from any earlier parent, because Android throws
            // when a view that already has a parent is added.
            fragmentContentFrame.addView(contentView);

            return rootView;
        }
        // Without own toolbars, the content view is returned as is
        return contentView;
    }

    /**
     * While the view still exists, passes each bar with contentFrame, then contentFrame with null,
     * to linkViews before super runs. Afterwards it drops contentFrame, the toolbar and its title
     * container; the other bar fields are kept.
     */
    @Override
    public void onDestroyView() {
        // Unbind toolbar and other UI components
        if (!isViewDestroyed()) {
            BindingContext binder = getBinder();
            if (binder != null) {
                try {
                    // Unlink toolbar, bottom bar, context toolbar, and searchbar
                    binder.linkViews(getToolbar(), contentFrame);
                    binder.linkViews(getBottombar(), contentFrame);
                    binder.linkViews(getContextToolbar(), contentFrame);
                    binder.linkViews(getSearchbar(), contentFrame);
                    binder.linkViews(contentFrame, null); // Unlink the content frame
                } catch (BindingException e) {
                    Logger.error(e, "Error while unbinding toolbar");
                }
            }
        }

        super.onDestroyView();

        // Finally, null the view references
        contentFrame = null;
        toolbar = null;
        toolbarTitleContainer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the brightness from applyEntity each time the page leaves the foreground.
        screenBrightnessConfigurator.restoreBrightness();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity baseEntity, ISirenEntity entity) {
        super.onNavigableEntity(baseEntity, entity);

    }

    @Override
    public void onEntityLoaded(INavigableEntity baseEntity, ISirenEntity entity) {
        // Stored for onReload, and tracked before super so that this entity uses up the pending
        // impression.
        currentEntity = entity;
        trackImpression (entity);
        super.onEntityLoaded(baseEntity, entity);
        try {
            // The resolved child, not the page entity, decides the toolbar state. The cast throws
            // ClassCastException if the expression yields something other than an entity, while a
            // lookup failure is only printed and leaves the toolbar state unchanged.
            ISirenEntity tbEntity = (ISirenEntity) spathExecuter.resolve(entity, getSpathExpression());
            updateToolbarState(tbEntity);

        } catch (EntityLookupException e) {
            e.printStackTrace();
        }
        
        // Runs on every load with the current binder and content view.
        ecommerceBackgroundColorHandler.onEntityClick(getBinder(), contentView, entity);
        screenBrightnessConfigurator.applyEntity(entity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop flushes each registered tracker on its own thread; the map itself keeps its
        // entries.
        clearAllTrackers();
    }


    public void clearAllTrackers() {
        for (String key : trackers.keySet()) {
            final EcommerceTracker toBeCleaned = trackers.get(key);
            clearTrackerAsync(toBeCleaned);
        }
    }

    /**
     * Starts a new thread per tracker so the two 500 ms pauses stay off the UI thread. Only
     * EcommerceBatcher trackers are handled, in this order: impressions, pause, promo views,
     * clear, pause.
     */
    private void clearTrackerAsync(EcommerceTracker toBeCleaned) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("zz- emptyAnalyticsSingleImpression: %s", toBeCleaned);
                if (toBeCleaned instanceof EcommerceBatcher) {
                    ((EcommerceBatcher)toBeCleaned).flushImpressions();
                    SleepUtils.pause(500L);
                    ((EcommerceBatcher)toBeCleaned).flushPromoViews();
                    ((EcommerceBatcher) toBeCleaned).clear();
                    SleepUtils.pause(500L);
                }
            }
        }).start();
    }

    /**
     * The own bottom bar for a dialog, otherwise the activity's bar, and null when the host is not
     * an EcommerceActivity.
     */
    protected EcommerceBottombar getBottombar() {
        
        if (hasOwnToolbars()) {
            return bottombar;
        } else {
            EcommerceActivity activity = getEcommerceActivity();
            if (!hasOwnToolbars() && activity != null) {
                return activity.getBottomBar();
            }
            return null;
        }
        
    }

    /**
     * Follows the same source rule as getBottombar.
     */
    protected ContextToolbar getContextToolbar() {
        if (hasOwnToolbars()) {
            return contextToolbar;
        } else {
            EcommerceActivity activity = getEcommerceActivity();
            if (!hasOwnToolbars() && activity != null) {
                return activity.getContextToolbar();
            }
            return null;
        }
        
    }

    /**
     * Get the EcommerceActivity if available
     *
     * @return EcommerceActivity instance or null if not available
     */
    public EcommerceActivity getEcommerceActivity() {
        CommonBaseActivity activity = getHostActivity();
        if (activity instanceof EcommerceActivity) {
            return (EcommerceActivity) activity;
        }
        return null;
    }

    /**
     * A fragment shown as a dialog (bottom sheet) sits over the activity's bars, so it inflates
     * its own toolbar, search bar, context toolbar and bottom bar.
     */
    public boolean hasOwnToolbars() {
        return isShownAsDialog();
    }

    /**
     * The binder of this page, under the name the screens use.
     */
    public BindingContext getBindingContext() {
        return getBinder();
    }

    /**
     * Null for an unknown id.
     */
    public EcommerceTracker getTracker(String trackerId) {
        if (trackers.containsKey(trackerId)) {
            return trackers.get(trackerId);
        }
        return null;
    }

    /**
     * Follows the same source rule as getBottombar.
     */
    protected Searchbar getSearchbar() {
        if (hasOwnToolbars()) {
            return searchbar;
        } else {
            EcommerceActivity activity = getEcommerceActivity();
            if (!hasOwnToolbars() && activity != null) {
                return activity.getSearchBar();
            }
            return null;
        }
        
    }

    /**
     * Without own bars this returns the activity's main toolbar.
     */
    protected Toolbar getToolbar() {
        if (hasOwnToolbars()) {
            return toolbar;
        } else {
            EcommerceActivity activity = getEcommerceActivity();
            if (activity != null) {
                return activity.getMainToolbar();
            }
            return null;
        }

        
    }

    /**
     * Always hides the activity's context toolbar, even when the fragment has its own.
     */
    public void hideContextToolbar() {
        EcommerceActivity activity = getEcommerceActivity();
        if (activity != null) {
            activity.getContextToolbar().setVisibility(View.GONE);
        }
    }

    public void hideSearchbar() {
        EcommerceActivity activity = getEcommerceActivity();

        if (activity != null) {
            activity.getSearchBar().setVisibility(View.GONE);
        }
    }

    /**
     * A dialog hides its own toolbar directly; otherwise the activity hides its bar.
     */
    public void hideToolbar() {
        if (hasOwnToolbars()) {
            toolbar.setVisibility(View.GONE);
        } else {
            EcommerceActivity activity = getEcommerceActivity();
            if (activity != null) {
                activity.hideToolbar();
            }
        }

    }

    /**
     * Attach tracking to a RecyclerView if needed.
     *
     * @param rv The RecyclerView to track
     */
    protected void attachRecyclerTracking(RecyclerView rv) {
        // Track RecyclerView impressions using the analytics tracker
        trackRecyclerImpressions(rv);
    }

    /**
     * Replaces any tracker stored under the same id, including "default"; whatever is stored is
     * flushed at the next onStop.
     */
    public void registerTracker(String trackerId, EcommerceTracker tracker) {

        Logger.debug("zz- registerHorizontalImpressionsTracker: %s", tracker);
        this.trackers.put(trackerId, tracker);

    }

    /**
     * Same steps as rebindToolbar: link the bar with contentFrame, link contentFrame with null,
     * then bindPair the bar and contentFrame to the entity. Separate try blocks let the bind still
     * run after a failed link.
     */
    protected void rebindBottombar(ISirenEntity entity) {
        BindingContext binder = getBinder();
        if (binder != null) {
            EcommerceBottombar subToolbar = getBottombar();
            try {
                binder.linkViews(subToolbar, contentFrame);
                binder.linkViews(contentFrame, null);
            } catch (BindingException e) {
                Logger.error(e, "Error while unbinding toolbar");
            }

            try {
                binder.bindPair(subToolbar, contentFrame, entity, entity);
            } catch (BindingException e) {
                Logger.error(e, "Error while configuring toolbar");
            }
        }
    }

    /**
     * Same steps as rebindBottombar, for the context toolbar.
     */
    protected void rebindContextToolbar(ISirenEntity entity) {
        BindingContext binder = getBinder();
        if (binder != null) {
            ContextToolbar contextToolbar = getContextToolbar();
            try {
                binder.linkViews(contextToolbar, contentFrame); // Link context toolbar
                binder.linkViews(contentFrame, null);
            } catch (BindingException e) {
                Logger.error(e, "Error while unbinding toolbar");
            }

            try {
                // Bind context toolbar to entity
                binder.bindPair(contextToolbar, contentFrame, entity, entity);
            } catch (BindingException e) {
                Logger.error(e, "Error while configuring toolbar");
            }
        }
    }

    public void setupNavigationIcon() {
        // Does nothing when the host is not an EcommerceActivity. Without own toolbars, navigation
        // is left to the activity through setBackButtons.
        CacheAwareActivity activity = getEcommerceActivity();

        if (activity != null) {
            if (!hasOwnToolbars()) {
                activity.setBackButtons();
                return;
            } else {
                // The fragment's own toolbar handles navigation
                Drawable closeDrawable = DrawableUtils.createTintedDrawable(activity, DrawableResources.navigationIcon, IntegerResources.navigationIconTint);
                toolbar.setNavigationIcon(closeDrawable);
                toolbar.setNavigationOnClickListener(view -> {
                    activity.onBackPressed();
                });
                if (toolbar.getNavigationIcon() != null) {
                    // Alpha 255 makes the icon fully opaque, and the content description is set
                    // only once an icon is present.
                    toolbar.getNavigationIcon().setAlpha(255);
                    toolbar.setNavigationContentDescription(StringIds.navigationContentDescription);
                }
            }
            
        }
    }

    /**
     * Delegates to the activity's onSecondaryLoad and does nothing without an EcommerceActivity
     * host.
     */
    public void handleBackAction() {
        CacheAwareActivity activity = getEcommerceActivity();
        if (activity != null) {
            activity.onSecondaryLoad();
        }
    }
    
    /**
     * The default returns no content; subclasses override it, and onCreateView either puts the
     * result in the own-bar layout or returns it as the view.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Same steps as rebindBottombar, for the search bar.
     */
    protected void rebindSearchbar(ISirenEntity entity) {
        BindingContext binder = getBinder();
        if (binder != null) {
            Searchbar searchBar = getSearchbar();
            try {
                binder.linkViews(searchBar, contentFrame);
                binder.linkViews(contentFrame, null);
            } catch (BindingException e) {
                Logger.error(e, "Error while unbinding toolbar");
            }

            try {
                binder.bindPair(searchBar, contentFrame, entity, entity);
            } catch (BindingException e) {
                Logger.error(e, "Error while configuring toolbar");
            }
        }
    }

    /**
     * Unlike the other rebind methods, this also stops once the view is destroyed.
     */
    protected void rebindToolbar(ISirenEntity entity) {
        BindingContext binder = getBinder();
        if (binder == null || isViewDestroyed()) {
            return;
        }
        Toolbar mainToolbar = getToolbar();
        try {
            binder.linkViews(mainToolbar, contentFrame); // Link toolbar
            binder.linkViews(contentFrame, null);
        } catch (BindingException e) {
            Logger.error(e, "Error while unbinding toolbar");
        }

        try {
            // Bind the toolbar to the entity
            binder.bindPair(mainToolbar, contentFrame, entity, entity);
        } catch (BindingException e) {
            Logger.error(e, "Error while configuring toolbar");
        }

    }

    /**
     * Must be set before onCreateView to have any effect on whether the own bars are inflated.
     */
    protected void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    public void showToolbar() {
        if (hasOwnToolbars()) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            EcommerceActivity activity = getEcommerceActivity();
            if (activity != null) {
                activity.showToolbar();
            }
        }

    }

    /**
     * The toolbar is hidden only when hideToolbar is exactly "true". A missing property, "false"
     * or "TRUE" all show it.
     */
    private boolean shouldShowToolbar(ISirenEntity entity) {
        return entity.getPropertiesAsMap().get("hideToolbar") == null
                || !"true".equals(entity.getPropertiesAsMap().get("hideToolbar"));
    }

    //Enable toolbar scroll: toolbar will disappear on scroll down
    private void enableToolbarScroll() {
        if (!hasOwnToolbars()) {
            if (getActivity() != null && getActivity() instanceof EcommerceActivity) {
                ((EcommerceActivity)getActivity()).enableToolbarScroll();
            }
        } else {
            // The cast assumes the toolbar sits in an AppBarLayout in the toolbarFragment layout.
            // With these flags the toolbar hides on scroll down and comes back on any upward
            // scroll. A locked fragment has no own toolbar and keeps its flags.
            if (!scrollLocked) {
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
    }
    }
    //Disable toolbar scroll;  toolbar will stay at top
    protected void disableToolbarScroll() {
        if (!hasOwnToolbars()) {
            if (getActivity() != null && getActivity() instanceof EcommerceActivity) {
                ((EcommerceActivity)getActivity()).disableToolbarScroll();
            }
        } else {
            if (!scrollLocked) {
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                params.setScrollFlags(0); // No scroll flags
            }
        }
        
    }

    @Override
    public void onReload(String reloadUri) {
        // Re-arms and sends the impression for the last loaded entity, then rebinds the binder's
        // current entity so the bars follow it. A BindingException from bindEntity is only
        // printed.
        super.onReload(reloadUri);
        impressionPending = true;
        trackImpression(currentEntity);
        BindingContext binder = getBinder();
        if (binder != null) {
            ISirenEntity entity = binder.getEntity();

            if (entity != null) {
                try {
                    bindEntity(entity);
                } catch (BindingException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    protected void trackImpression(ISirenObject entity) {
        if (entity != null && impressionPending) {
            // Goes through the injected tracker directly rather than the default batcher, with an
            // empty parameter map, unlike the "view" action sent for recycler items.
            tracker.track(entity, Collections.EMPTY_MAP);
            impressionPending = false;
        }
    }

    @Override
    public void hideFromAccessibility() {
        super.hideFromAccessibility();
        // The activity's bars follow the fragment's accessibility state, here and in
        // showToAccessibility.
        if (getHostActivity() instanceof EcommerceActivity) {
            ((EcommerceActivity)getHostActivity()).disableToolbarsAccessibility();
        }
    }

    @Override
    public void showToAccessibility() {
        super.showToAccessibility();
        if (getHostActivity() instanceof EcommerceActivity) {
            ((EcommerceActivity)getHostActivity()).enableToolbarsAccessibility();
        }
    }
}
