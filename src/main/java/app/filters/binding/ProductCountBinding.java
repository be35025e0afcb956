/*
 * Replaces an entity's click listener with one that runs the default listener and then sends a
 * navigation request for a count action. The action is found in the root entity through a fixed
 * spath expression. bindEntityClickListener looks up that action with findFiltersAction and reads
 * the updateProductCount flag of the entity's parent. Only when both succeed does it wrap the
 * delegate's listener in NavigatingClickListener; otherwise the superclass binding runs. The
 * wrapping listener keeps the context, inner listener and action it was built with, and it
 * navigates with the update-cache strategy.
 */
package app.filters.binding;

import android.view.View;

import app.databinding2.BindingContext;
import logging.Logger;
import app.siren.binding4.SirenViewBinder;
import lookup.EntityLookupException;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Collections;
import java.util.Map;

/**
 * Reloads the products count when a change to fields with {@code updateProductCount: true} occurs.
 */
public class ProductCountBinding extends SirenViewBinder {

    /**
     * Returns null when the root object is not an entity or when the lookup throws. The error is
     * logged and not rethrown, so bindEntityClickListener falls back to the superclass binding.
     */
    private ISirenAction findFiltersAction(BindingContext host, ISirenEntity container) {
        ISirenAction action = null;
        ISirenObject rootSirenObj = SirenModelUtil.getRootSirenObject(container);

        if (rootSirenObj instanceof ISirenEntity) {
            ISirenEntity rootSirenEntity = (ISirenEntity) rootSirenObj;
            try {
                action = (ISirenAction) host.getContext().getSpathExecutor().resolve(rootSirenEntity, "this.bottomBar.itemFloatingButton.sortButton.fakeNavigation.filters.getCount");
            } catch (EntityLookupException e) {
                Logger.error(e, "Error while fetching filtersAction and resetLink");
            }
        }

        return action;
    }

    /**
     * Yields false both when the key is absent and when parsing fails, since false is passed as
     * the default to parseBoolean; the containsKey check keeps a missing property from being read.
     */
    private boolean isProductCountUpdate(ISirenEntity parent) {
        boolean productCountUpdate = false;
        if (parent.getPropertiesAsRawMap().containsKey("updateProductCount")) {
            productCountUpdate = ParseUtils.parseBoolean(SirenModelUtil.getProperty("updateProductCount", parent), false);
        }
        return productCountUpdate;
    }

    @Override
    protected boolean bindEntityClickListener(final BindingContext host, final View trigger, View rendererView, final ISirenEntity navigable, final ISirenObject target) {
        ISirenAction filtersAction = this.findFiltersAction(host, navigable);
        // The parent is cast to ISirenEntity and handed to isProductCountUpdate, so the navigable
        // entity is expected to have an entity parent here.
        ISirenEntity parent = ((ISirenEntity)navigable.getParent());
        if (filtersAction != null && this.isProductCountUpdate(parent)) {
            // The listener the delegate would normally install is built with no extra parameters
            // and kept as the inner listener, so the usual click behaviour still happens before
            // the count request.
            View.OnClickListener listener = host.getDelegate().createClickListener(host, trigger, navigable, target, Collections.<String, Object>emptyMap());
            this.setClickListener(trigger, new NavigatingClickListener(host, listener, filtersAction));
            return true;
        }

        return super.bindEntityClickListener(host, trigger, rendererView, navigable, target);
    }

    /**
     * Runs the default listener, if any, then requests the products count through the filters action.
     */
    public static class NavigatingClickListener implements View.OnClickListener {
        /**
         * Set once in the constructor; innerListener may be null, in which case a click only sends
         * the count request.
         */
        private BindingContext host;
        private View.OnClickListener innerListener;
        private ISirenAction action;

        public NavigatingClickListener(BindingContext host, View.OnClickListener innerListener, ISirenAction action) {
            this.host = host;
            this.innerListener = innerListener;
            this.action = action;
        }

        /**
         * Does nothing when the context or action is null, or when getActionParams returns null
         * for the action.
         */
        private void navigate(BindingContext host, ISirenAction filterAction) {
            if (host != null && filterAction != null) {
                Map<String, Object> actionParams = host.getActionParams(filterAction, false);
                if (actionParams != null) {
                    CommonBaseActivity activity = host.getContext();
                    // The request carries the action's current parameters and the activity's
                    // foreground tag, and uses UPDATE_CACHE as its strategy.
                    SimpleNavigationRequest navigationRequest = SimpleNavigationRequest.Builder.create().withAction(filterAction).withStrategy(INavigableEntity.Strategy.UPDATE_CACHE).withTag(activity.getForegroundTag()).withParams(actionParams).build();

                    activity.getSirenNavigator().navigate(navigationRequest);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The inner listener runs first, so the count request is sent after the default click
            // handling has finished.
            if (innerListener != null) {
                innerListener.onClick(v);
            }
            this.navigate(host, action);
        }
    }
}
