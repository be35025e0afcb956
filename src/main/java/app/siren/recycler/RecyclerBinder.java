/*
 * Binds a Siren object to a RecyclerView and tears that binding down again. bindRecycler is the
 * entry point from bindValue and bindSirenObject: it renders a wrapping SwipeRefreshLayout,
 * installs the tap listener and lets the base binding run. For entities it then sets the layout
 * manager and decoration once, reuses or creates a SirenListAdapter, and hands it to bindAdapter,
 * which either refreshes the entity or restores a remembered configuration. The snap and
 * auto-scroll helpers are stored as view tags so that unbindRecycler, reached through
 * detachRecycler from onBind and unbindView, can find and detach them, and subclasses supply the
 * layout manager.
 */
package app.siren.recycler;

import app.siren.binding4.EntityBinding;
import app.siren.binding4.ViewTags;
import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import logging.Logger;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Generic recycler binder
 */
public abstract class RecyclerBinder extends EntityBinding {
    /**
     * Passed as the singleInstance flag to every adapter this binder creates through
     * createAdapter.
     */
    private boolean singleAdapter;

    public RecyclerBinder(boolean singleAdapter) {
        this.singleAdapter = singleAdapter;
    }


    /**
     * Clean and unbind recycler-related resources such as listeners, adapter, snaphelper, autscrol listener
     */
    private void unbindRecycler(BindingContext bindingContext, RecyclerView recyclerView) {
        // The listener is looked up by tag because applyAutoScroll stores it there, so only a
        // listener this binder attached is detached.
        Object autoScrollListener = recyclerView.getTag(ViewIds.autoScrollListener);
        if (autoScrollListener instanceof AutoScrollListener) {
            ((AutoScrollListener) autoScrollListener).attachToRecyclerView(null);
            recyclerView.setTag(ViewIds.autoScrollListener, null);
        }
        // Removal runs on the same tagged object, so it happens only when that listener is also a
        // RecyclerView.OnScrollListener.
        Object onScrollListener = autoScrollListener;
        if (onScrollListener instanceof RecyclerView.OnScrollListener) {
            recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) onScrollListener);
        }

        Object snapHelper = recyclerView.getTag(ViewIds.snapHelper);
        if (snapHelper instanceof SnapHelper) {
            ((SnapHelper) snapHelper).attachToRecyclerView(null);
            recyclerView.setTag(ViewIds.snapHelper, null);
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // Only adapters of this binder's own type have their items cleared; any other adapter is
        // left as it is.
        if (adapter instanceof SirenListAdapter) {
            SirenListAdapter sirenListAdapter = (SirenListAdapter) adapter;
            sirenListAdapter.clearItems();
        }

        // RecyclerViews prefill views, so each child laid out so far is unbound
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                // Each child is unlinked on its own, so a BindingException on one child is logged
                // and the loop still reaches the rest.
                bindingContext.linkViews(recyclerView.getChildAt(i), recyclerView);
            } catch (BindingException e) {
                Logger.error(e, "Error while unbinding view");
            }
        }

        // Drops the TapClickListener that installTouchListener may have set.
        recyclerView.setOnTouchListener(null);
    }


    /**
     * Installs the recycled view pool of the parent recycler, or a new one
     */
    private void ensureRecycledPool(RecyclerView recyclerView, View parentView) {
        RecyclerView.RecycledViewPool parentPool = null;
        // A direct RecyclerView parent wins; otherwise the nearest RecyclerView ancestor is
        // searched, and with neither a fresh pool is created on each call.
        if (parentView instanceof RecyclerView) {
            parentPool = ((RecyclerView) parentView).getRecycledViewPool();
        } else {
            RecyclerView closestParentRecycler = RecyclerViewUtils.findParentRecycler(recyclerView);
            if (closestParentRecycler != null) {
                parentPool = closestParentRecycler.getRecycledViewPool();
            }
        }
        recyclerView.setRecycledViewPool(parentPool != null ? parentPool : new RecyclerView.RecycledViewPool());
    }

    /**
     * Gets a recycler property value from the entity properties, or else from the parameter map
     */
    private String getStringProperty(String property, ISirenEntity entity, Map parameterMap) {
        // Entity properties take precedence. For example, with no "snapping" entity property and a
        // parameter map holding "snapping" -> "pager", the result is "pager"; a non-String map
        // value yields null.
        final String propertyInline = entity.getPropertiesAsMap().get(property);
        return propertyInline != null ? propertyInline : parameterMap.get(property) instanceof String ? (String) parameterMap.get(property) : null;
    }


    protected boolean isNotSirenAdapter(RecyclerView.Adapter adapter) {
        // True for a null adapter or any adapter that is not a SirenListAdapter, which makes
        // bindRecycler replace it.
        return adapter == null || !(adapter instanceof SirenListAdapter);
    }


    /**
     * Scrolls the recycler to the first item that has the "selected" state
     */
    protected void scrollToSelected(RecyclerView recyclerView, SirenListAdapter adapter) {
        // A non-null recycler requires a non-null adapter, since its items are read straight away.
        if (recyclerView != null) {
            final List<ISirenEntity> items = adapter.getItems();
            int selectedIndex = -1;

            // Stops at the first selected item, so with items [a, b(selected), c(selected)] the
            // index is 1.
            for (int i = 0; i < items.size(); i++) {
                if (SirenModelUtil.isSelected(items.get(i))) {
                    selectedIndex = i;
                    break;
                }
            }

            if (selectedIndex >= 0) {
                final int position = selectedIndex;
                // Posted to the view's message queue, so the scroll runs after the current binding
                // pass rather than inside it.
                recyclerView.post(() -> recyclerView.scrollToPosition(position));
            }
        }
    }

    @Override
    public void bindValue(BindingContext bindingContext, Object node, View parentView, Object value, Map parameterMap) throws BindingException {
        // The node must be a RecyclerView and the value an ISirenObject, otherwise the casts throw
        // ClassCastException.
        bindRecycler(bindingContext, (RecyclerView) node, parentView, (ISirenObject) value, parameterMap);
    }

    @Override
    protected void onBind(BindingContext bindingContext, Object node, View parentView) throws BindingException {
        // Binding through onBind detaches the recycler first, clearing helpers, items and child
        // links left from a previous binding.
        detachRecycler(bindingContext, (RecyclerView) node, parentView);
    }

    /**
     * Creates an listadapter for the recycler view.
     */
    protected RecyclerView.Adapter createAdapter(BindingContext bindingContext, RecyclerView targetView, ISirenObject parentObject, List childBindingNames, boolean singleInstance) {
        // The child binding names are not used here; subclasses can override this to take them
        // into account.
        return newAdapter(bindingContext, targetView, parentObject, singleInstance);
    }

    /**
     * Creates and return a new list adapter for the recycler view
     */
    protected RecyclerView.Adapter newAdapter(BindingContext bindingContext, RecyclerView targetView, ISirenObject parentObject, boolean singleInstance) {
        // parentObject is ignored by this default; overriding subclasses receive it.
        return new SirenListAdapter(bindingContext, targetView, singleInstance);
    }

    /**
     * Return null to ignore, can be override to use a decorator
     */
    protected RecyclerView.ItemDecoration createItemDecoration(BindingContext bindingContext, RecyclerView targetView, ISirenObject value) {
        return null;
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View viewInfo, View parent, ISirenObject value, Map parameterMap) throws BindingException {
        bindRecycler(bindingContext, (RecyclerView) viewInfo, parent, value, parameterMap);
    }


    /**
     * Updates the adapter
     */
    protected void bindAdapter(BindingContext bindingContext, RecyclerView recyclerView, View node, ISirenEntity value, ISirenObject rootItem, RecyclerView.Adapter adapter) {
        // Any other adapter type is left untouched, so no pool, refresh or configuration restore
        // happens for it.
        if (adapter instanceof SirenListAdapter) {
            final SirenListAdapter sirenListAdapter = (SirenListAdapter) adapter;
            sirenListAdapter.setRootObject(rootItem);
            // strategy: shared viewpool if the recycler is nested in another recycler
            // otherwise a specific recycler pool for our recycler
            ensureRecycledPool(recyclerView, node);
            // canBindEntity decides the path: a recycler that is keyed and either a direct child
            // of a recycler or not nested at all goes through applyConfiguration; any other
            // recycler gets a plain refresh.
            final boolean mustRefreshEntity = !canBindEntity(value, recyclerView, node);

            if (mustRefreshEntity) {
                refreshEntity(bindingContext, recyclerView, value, sirenListAdapter);
            } else {
                applyConfiguration(bindingContext, recyclerView, value, sirenListAdapter);
            }
        }
    }

    @Override
    protected void unbindView(BindingContext bindingContext, View viewInfo, View viewNode) throws BindingException {
        detachRecycler(bindingContext, (RecyclerView) viewInfo, viewNode);
    }

    /**
     * Apply adapter configuration to the adapter
     */
    protected void applyConfiguration(BindingContext bindingContext, RecyclerView recyclerView, ISirenEntity value, SirenListAdapter sirenListAdapter) {
        // The configuration is remembered per view key in the binding context, so two recyclers
        // with different keys keep separate histories.
        final String recyclerViewKey = ViewTags.getViewKey(recyclerView);
        final String lastConfiguration = bindingContext.formatText("RECYCLER_VIEW_LAST_CONFIGURATION_" + recyclerViewKey, false);
        final String currentConfiguration = bindingContext.computeId(value);
        // restore configuration case
        final boolean correctConfigurationFound = currentConfiguration.equals(lastConfiguration);
        boolean configurationRestored = false;
        if (correctConfigurationFound) {
            // With the same configuration and items still loaded, redrawing the existing data is
            // enough; with no items, restoreState reports whether saved state could be reapplied.
            if (!sirenListAdapter.getItems().isEmpty()) {
                sirenListAdapter.notifyDataSetChanged();
                configurationRestored = true;

            } else {
                configurationRestored = sirenListAdapter.restoreState(value);
            }

        }
        if (!configurationRestored) {
            // fresh configuration
            ViewTags.unbindEventTargets(bindingContext, recyclerView);
            sirenListAdapter.updateEntity(value, false);
            // A matching configuration whose restore failed still gets its scroll position back; a
            // new configuration jumps to the first selected item instead.
            if (correctConfigurationFound) {
                sirenListAdapter.restoreScrollPosition(value);
            } else {
                scrollToSelected(recyclerView, sirenListAdapter);
            }
            // Stored only after a fresh load, so the next bind with the same computed id takes the
            // restore path.
            bindingContext.setProperty("RECYCLER_VIEW_LAST_CONFIGURATION_" + recyclerViewKey, currentConfiguration, false);

        }
        // Saved state is discarded on every path, so it can be used for one bind at most.
        sirenListAdapter.clearSavedState();
    }

    /**
     * Update entity
     */
    protected void refreshEntity(BindingContext bindingContext, RecyclerView recyclerView, ISirenEntity value, SirenListAdapter sirenListAdapter) {
        // Unlike applyConfiguration, this neither restores saved state nor records the
        // configuration.
        sirenListAdapter.updateEntity(value, false);
    }

    protected void applyLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Binds the specified recycler view
     */
    public void bindRecycler(BindingContext bindingContext, RecyclerView recyclerView, View node, ISirenObject value, Map parameterMap) throws BindingException {
        final ViewParent parent = recyclerView.getParent();
        // A SwipeRefreshLayout wrapping the recycler is rendered with the same object and
        // parameters before the recycler itself.
        if (parent instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) parent;
            bindingContext.getBindingFor(swipeRefreshLayout).renderWithObject(bindingContext, swipeRefreshLayout, node, value, parameterMap);
        }

        installTouchListener(recyclerView);

        super.bindSirenObject(bindingContext, recyclerView, node, value, parameterMap);
        // Non-entity objects stop after the base binding: no layout manager, adapter or helpers
        // are set up for them.
        if (!(value instanceof ISirenEntity)) {
            return;
        }
        final ISirenEntity entityV = (ISirenEntity) value;

        SirenFieldUtils.addFieldsAsIds(bindingContext, entityV);

        // The layout manager and the decoration are created only while no layout manager is set,
        // so a rebind does not add a second decoration; the decoration goes in at index 0.
        if (recyclerView.getLayoutManager() == null) {
            applyLayoutManager(recyclerView, createLayoutManager(bindingContext, recyclerView, entityV));
            final RecyclerView.ItemDecoration itemDecoration = createItemDecoration(bindingContext, recyclerView, entityV);

            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration, 0);
            }
        }

        RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
        if (isNotSirenAdapter(currentAdapter)) {
            // A SirenListAdapter already on the view is reused; anything else is replaced by a new
            // adapter.
            currentAdapter = createAdapter(bindingContext, recyclerView, entityV, null, singleAdapter);
            recyclerView.setAdapter(currentAdapter);
        }

        // The root object comes from the "parentObject" parameter and is null when that key is
        // absent.
        bindAdapter(bindingContext, recyclerView, node, entityV, (ISirenObject) parameterMap.get("parentObject"), currentAdapter);

        // tell the adapter when there is no connection
        updateConnectivity(recyclerView, bindingContext.getContext().isConnected());

        // setup specific view tag-based info
        applySnapping(recyclerView, entityV, parameterMap);
        // Snapping and auto scroll are read from entity properties or parameters on each bind;
        // unbindRecycler is what detaches the helpers they tag onto the view.
        applyAutoScroll(recyclerView, entityV, parameterMap);
        attachScrollTracker(recyclerView, entityV, parameterMap, bindingContext);
    }

    /**
     * Cleans the recycler
     */
    protected void detachRecycler(BindingContext bindingContext, RecyclerView recyclerView, View node) throws BindingException {
        // The base unbinding runs before the recycler-specific cleanup.
        super.unbindView(bindingContext, recyclerView, node);
        unbindRecycler(bindingContext, recyclerView);
    }

    /**
     * Applies the auto scroll flag
     */
    protected void applyAutoScroll(RecyclerView recyclerView, ISirenEntity value, Map parameterMap) {
        final String autoscrollString = getStringProperty("autoscroll", value, parameterMap);
        // Auto scroll is off unless "autoscroll" parses as true.
        final boolean enabled = ParseUtils.parseBoolean(autoscrollString, false);
        if (enabled) {
            final String timerString = getStringProperty("autoscrollTimer", value, parameterMap);
            // The timer is in seconds and defaults to 1.
            final double timeInSeconds = ParseUtils.parseDouble(timerString, 1d);
            // Seconds become milliseconds by multiplying by 1000 and truncating: 1.5 gives 1500,
            // and 0.0015 gives 1.
            final long millisInterval = TimeUnit.MILLISECONDS.toMillis((long) (timeInSeconds * 1000L));
            final AutoScrollListener scrollListener = new AutoScrollListener(recyclerView, millisInterval);
            // Tagged before attaching so unbindRecycler can find and detach it later.
            recyclerView.setTag(ViewIds.autoScrollListener, scrollListener);
            scrollListener.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Updates connectivity
     */
    protected void updateConnectivity(RecyclerView targetRecycler, boolean isConnected) {
        // Only the offline case reaches the adapter; when connected, the adapter's offline flag is
        // left as it was.
        if (!isConnected) {
            final RecyclerView.Adapter adapter = targetRecycler.getAdapter();
            if (adapter instanceof SirenListAdapter) {
                final SirenListAdapter sirenListAdapter = (SirenListAdapter) adapter;
                sirenListAdapter.setOfflineOnly(!isConnected);
            }
        }
    }

    protected void installTouchListener(RecyclerView recyclerView) {
        boolean isAccessibilityMode = AccessibilityHelper.isAccessibilityActive(recyclerView.getContext());

        // Fast tap strategy only when accessibility is not active
        if (!isAccessibilityMode) {
            redirectClickToParent(recyclerView);
            recyclerView.setOnTouchListener(new TapClickListener());
        }
    }

    protected void applySnapping(RecyclerView recyclerView, ISirenEntity value, Map toParameterMap) {
        final String snappingString = getStringProperty("snapping", value, toParameterMap);
        SnapHelper snapHelper = null;
        // Only the exact strings "linear" and "pager" pick a helper; null or any other value
        // leaves snapping off.
        if ("linear".equals(snappingString)) {
            snapHelper = new LinearSnapHelper();
        } else if ("pager".equals(snappingString)) {
            snapHelper = new PagerSnapHelper();
        }

        if (snapHelper != null) {
            // Stored as a tag so unbindRecycler can detach this helper.
            recyclerView.setTag(ViewIds.snapHelper, snapHelper);
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    protected void attachScrollTracker(RecyclerView recyclerView, ISirenEntity value, Map parameterMap, BindingContext bindingContext) {
        // A new SwipeActionsHelper is attached on each call, and only the recycler argument is
        // used.
        new SwipeActionsHelper().attachTo(recyclerView);
    }

    protected boolean canBindEntity(ISirenEntity value, View viewInfo, View parent) {
        final String recyclerViewKey = ViewTags.getViewKey(viewInfo);
        final boolean parentIsRecycler = parent instanceof RecyclerView;
        // A recycler with no RecyclerView ancestor counts as a root recycler.
        final boolean isRootRecycler = RecyclerViewUtils.findParentRecycler(viewInfo) == null;
        // For example, a keyed recycler nested two levels inside another recycler, but whose
        // parent view is not that recycler, returns false and is refreshed instead of restored.
        return recyclerViewKey != null && (parentIsRecycler || isRootRecycler);
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager(BindingContext bindingContext, RecyclerView recyclerView, ISirenObject card);

    /**
     * Listener that performs a click on touch up when no move happened since touch down
     */
    private static class TapClickListener implements View.OnTouchListener {
        /**
         * Set on touch down and cleared by any move, so it is true at touch up only for a
         * motionless tap.
         */
        private boolean down = false;

        public TapClickListener() {

        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            // Masking strips the pointer index, so multi-touch events map to the base action
            // codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    down = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (down) {
                        v.performClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    down = false;
                    break;
            }
            // Returning false lets the RecyclerView still handle scrolling and its own clicks.
            return false; // don't consume the event
        }
    }
}
