/*
 * Drives the home list screen, extending the list-with-FAB screen with cookie-consent handling,
 * settings checks, impression tracking and startup performance metrics. Each loaded entity is
 * stored, passed to the cookie consent repository before the superclass handles it, then checked
 * by the settings handler and inspected for a "cookiePolicy" child that disables swipe refresh.
 * The list is padded for the bottom bar once that bar has a height. cookiePolicyPending is the
 * state shared by handleCookiePolicy and onReload: a reload while it is set re-enables swipe
 * refresh and clears and re-attaches the default tracker. HomeFragmentDescriptor builds the
 * screen, and HomeAdapter binds the search bar and floating action button views.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.ResourceIds;
import app.siren.binding4.ViewGroupRenderer;
import app.siren.resolve.ChildResolver;
import app.databinding2.BindingGroup;
import app.ui.bind.ItemSearchBinding;
import tracking.EcommerceTracker;
import tracking.PerformanceTracker;
import logging.Logger;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EcommerceSettingsUrlHandler;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;
import it.galrivex.mobile.ecommerce.ui.widget.common.GalrivexCustomFloatingActionButton;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

import java.util.Collections;

import javax.inject.Inject;

public class HomeFragment extends ListWithFabFragment {
    RecyclerView contentRecyclerView ;
    boolean entityLoaded = false;

    @Inject
    ChildResolver spathExecuter;

    @Inject
    CookieConsentRepository cookiesManager;

    @Inject
    EncryptedSharedPreferencesManager encryptedSharedPreferencesManager;

    @Inject
    EcommerceTracker tracker;

    @Inject
    EcommerceSettingsUrlHandler settingsUrlHandler;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    PerformanceTracker performanceTracker;

    ISirenEntity currentEntity2;
    /**
     * True only while handleCookiePolicy has itself disabled swipe refresh, so only that disabling
     * is undone later.
     */
    private boolean cookiePolicyPending = false;

    /**
     * Gestisce la cookie policy se presente nell'entità: disabilita lo swipe refresh finché è in sospeso.
     */
    private void handleCookiePolicy(ISirenEntity entity) {
        // If swipe refresh was disabled for other reasons, the flag is reset to false even when
        // "cookiePolicy" is present.
        if((swipeRefresh.isEnabled() || cookiePolicyPending) && entity.getChildByName("cookiePolicy") != null) {
            swipeRefresh.setEnabled(false);
            cookiePolicyPending = true;
        } else {
            // Trace: a first entity with "cookiePolicy" and refresh enabled disables refresh and
            // sets the flag; another one with the policy keeps it disabled through the flag; the
            // first one without the policy re-enables refresh and clears the flag.
            if (cookiePolicyPending) {
                swipeRefresh.setEnabled(true);
            }
            cookiePolicyPending = false;
        }
    }

    /**
     * Empties the "default" tracker and attaches tracking to the current list again; only onReload
     * calls it, when leaving the cookie-pending state.
     */
    private void clearCacheAndReload() {
        trackers.get("default").clear();
        attachRecyclerTracking(getRecyclerView());
    }

    /**
     * Replaces every padding of the list, leaving only the bottom, for example 0, 0, 0, 168 for a
     * 168 px bottom bar.
     */
    private void setBottomPadding(int height, RecyclerView groceryList) {
        groceryList.setPadding(0, 0,0 , height);
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        return new HomeAdapter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.createContentView(inflater, container, savedInstanceState);
        contentRecyclerView = parentView.findViewById(ResourceIds.recyclerView);
        // Counts the home screen once and stops the "startup" trace each time this view is
        // created.
        performanceTracker.incrementMetric("startup", "home", 1);
        performanceTracker.stopTrace("startup");

        return parentView;


    }

    @Override
    public void onEntityLoaded(INavigableEntity navigation, ISirenEntity entity) {
        currentEntity2 = entity;
        Logger.log("TEST - onConfiguration - isRefreshing: %s", this.isBound());
        // The cookie configuration is applied from the raw properties before super.onEntityLoaded
        // handles the entity.
        cookiesManager.applyConfig(entity.getPropertiesAsRawMap());
        super.onEntityLoaded(navigation, entity);
        settingsUrlHandler.checkConfiguration(navigation, entity);
        entityLoaded = true;
        if (getBottombar() != null) {
            // The listener removes itself at the first layout that gives the bar a positive
            // height, so the padding is set once per load; a load that comes before it fires adds
            // another listener.
            getBottombar().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getHeight() > 0 && getBottombar() != null) { // Controlla se l'altezza è positiva
                        getBottombar().removeOnLayoutChangeListener(this); // Rimuovi il listener
                        setBottomPadding(v.getHeight(), contentRecyclerView);
                    }
                }
            });
        }
        // Runs after super.onEntityLoaded, so the swipe-refresh state set here is the last word on
        // each load.
        handleCookiePolicy(entity);
        dialogEntityRebinder.dismissEmbedded(modalCustomUpdatableComponent, entity);
        getEcommerceActivity().updateToolbarState();
    }


    @Override
    public void onReload(String type) {
        super.onReload(type);
        // A reload ends the cookie-pending state: refresh is enabled again and tracking restarts
        // from an empty default tracker.
        if(this.cookiePolicyPending) {
            this.cookiePolicyPending = false;
            swipeRefresh.setEnabled(true);
            clearCacheAndReload();
        }
    }

    public static class HomeFragmentDescriptor extends ListWithFabFragment.ListFragmentFactory {
        public HomeFragmentDescriptor() {
            // Uses the conditional cache-update strategy, the value 4 and the "objectList" list
            // path, and builds the fragment directly in createFragment.
            super(INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE, 4, ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder().setListSpath("objectList").build());
        }

        @Override
        protected HomeFragment createFragment() {
            return new HomeFragment();
        }
    }

    static class HomeAdapter extends BindingGroup {
        HomeAdapter() {
            super();
            // Search bar views get the "FOCUS_ON_SEARCHBAR" parameter set to "true", while
            // floating action buttons are rendered as view groups.
            createBinding(new ItemSearchBinding(Collections.singletonMap("FOCUS_ON_SEARCHBAR", "true")))
                    .forView(ItemSearch.class);
            createBinding(new ViewGroupRenderer())
                    .forView(GalrivexCustomFloatingActionButton.class);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("TEST - onConfigurationChanged");
    }

    @Override
    protected void trackImpression(ISirenObject entity) {
        // Impressions are sent only for a non-null entity while isBound() is false, always with an
        // empty extra map.
        if(entity != null && !isBound()) {
            tracker.trackView(entity, Collections.EMPTY_MAP);
        }
    }
}
