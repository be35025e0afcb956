/*
 * Adapts a tree of Siren entities into RecyclerView rows. populateItems flattens an entity's
 * embedded entities into a list, each row's view type comes from a renderer descriptor, and each
 * row is bound through the BindingContext. Two lists are kept: items holds every loaded row, and
 * displayedItems holds what the RecyclerView shows, which is a filtered subset while an animated
 * filter is active and the same list otherwise. Scrolling near either end posts tasks that drive
 * the PageViewController, whose pages arrive through appendEntity or applyEntities. Scroll
 * position and page are saved into BindingContext properties keyed by the view key and read back
 * by restoreState and restoreScrollPosition.
 */
package app.siren.recycler;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingContext;
import logging.Logger;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;
import app.siren.binding4.ViewTags;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SirenListAdapter extends RecyclerView.Adapter<SirenViewHolder> implements StickyHeaderProvider {
    private final BindingContext bindingContext;
    /**
     * Maps a view-type id, the hash of a descriptor title, to the descriptor registered in
     * getItemViewType, so onCreateViewHolder can build the matching view.
     */
    private final SparseArray viewTypes;
    private final View rootView;
    private final boolean selectable;
    /**
     * Every loaded row in order; appends and updates go here even while a filter hides some of
     * them.
     */
    private List items;
    private ItemSelectionListener itemListener;
    /**
     * -42 matches no adapter position, so while it holds that value every row is bound as not
     * selected.
     */
    private int selectedPosition;
    /**
     * The list the RecyclerView sees; getItemCount, getItem and the sticky-header methods read it,
     * so positions from RecyclerView callbacks index this list, not items.
     */
    private List displayedItems;
    /**
     * Passed to every populateItems call; setRootObject rebuilds it so it carries the current root
     * object.
     */
    private EntityApplier entityBinder;
    private final int preloadThreshold;
    private int startPosition;
    private ScrollStartRunnable scrollStartTask;
    private ScrollStopRunnable scrollStopTask;
    private PageViewController stateStore;
    private ISirenObject rootObject;
    private EntityFilter pendingFilter;
    /**
     * True while an animated filter is shown: scroll paging is ignored, and appendEntity and
     * updateItem rerun pendingFilter instead of notifying positions directly.
     */
    private boolean suppressScroll;

    /**
     * Notified after applyEntities with the whole list and after appendEntity with only the new
     * rows.
     */
    DataChangeListener dataListener;

    /**
     * Uses a preload threshold of 3 and a new SirenPagingController for the same view.
     */
    public SirenListAdapter(BindingContext bindingContext, View view, boolean z) {
        this(bindingContext, view, z, 3, new SirenPagingController(bindingContext, view));
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        public ScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            SirenListAdapter.this.handleScroll(i, i2);
        }
    }

    private class ScrollStartRunnable implements Runnable {
        @Override
        public void run() {
            SirenListAdapter.this.onScrollStarted();
        }
    }

    private class ScrollStopRunnable implements Runnable {
        @Override
        public void run() {
            SirenListAdapter.this.onScrollStopped();
        }
    }

    /**
     * @param bindingContext   The binding context used to bind the rows
     * @param rootView         The view containing the list
     * @param selectable       If true, the selected state of each row is updated when it is bound
     * @param preloadThreshold How close to either end of the list scrolling triggers paging
     * @param initialPaging    The paging controller of the adapter
     */
    public SirenListAdapter(BindingContext bindingContext, View rootView, boolean selectable, int preloadThreshold, PageViewController initialPaging) {
        this.bindingContext = bindingContext;
        this.rootView = rootView;
        this.selectable = selectable;
        this.preloadThreshold = preloadThreshold;

        viewTypes = new SparseArray();
        selectedPosition = -42;
        stateStore = initialPaging;
        stateStore.attachBinder(this);
        startPosition = 0;
        suppressScroll = false;
        this.items = createList();
        // Both fields start as the same list object, so until a filter runs, changes to items are
        // also what the RecyclerView sees.
        this.displayedItems = items;
        entityBinder = new EntityApplier(getRootView(), bindingContext, null);
        // The scroll listener and both tasks exist only when rootView is itself a RecyclerView;
        // otherwise handleScroll is never called and the task fields stay null.
        RecyclerView rcv = getRecyclerView();
        if (rcv != null) {
            rcv.addOnScrollListener(new ScrollListener());
            scrollStartTask = new ScrollStartRunnable();
            scrollStopTask = new ScrollStopRunnable();
        }
    }

    private ISirenObject getItem(int position) {
        return (ISirenObject) displayedItems.get(position);
    }

    /**
     * Default only toggles View.setSelected; subclasses can override it to also use the entity or
     * position.
     */
    protected void setItemSelected(View view, ISirenObject siren, boolean itemSelected, int position) {
        view.setSelected(itemSelected);
    }

    /**
     * Works out whether the first visible row is within preloadThreshold rows of either end.
     * Example with threshold 3, 50 rows, 10 attached children and first visible 38: 50 - 10 = 40
     * <= 41, so the end counts as reached if the controller has more pages. Without more pages the
     * end is not reached, except that an empty list always counts as at the end. The start needs
     * earlier pages and first visible <= 3, and wins when both hold.
     */
    private void handleScroll(int xx, int yy) {
        RecyclerView rcv = getRecyclerView();
        if (!suppressScroll && rcv != null) {
            int mVisibleItemCount = rcv.getChildCount();
            RecyclerView.LayoutManager lm = rcv.getLayoutManager();
            int mTotalItemCount = lm.getItemCount();
            int mFirstVisibleItem = RecyclerViewUtils.getFirstVisiblePosition(rcv);
            boolean hasPreviousPages = stateStore.hasPreviousPages();
            boolean mEndHasBeenReached = stateStore.hasMorePages() ? mTotalItemCount - mVisibleItemCount <= mFirstVisibleItem + preloadThreshold : false;
            if (mTotalItemCount == 0) {
                mEndHasBeenReached = true;
            }
            boolean mStartHasBeenReached = hasPreviousPages && mFirstVisibleItem <= preloadThreshold;
            // Near the start the stop task is posted, which resets the controller and calls
            // refresh; near the end the start task is posted, which resets it and calls
            // showLoading. Removing any queued copy before posting keeps one pending run per burst
            // of scroll events.
            if (mStartHasBeenReached) {
                rootView.removeCallbacks(scrollStopTask);
                rootView.post(scrollStopTask);
            } else if (mEndHasBeenReached) {
                rootView.removeCallbacks(scrollStartTask);
                rootView.post(scrollStartTask);
            }
        }
    }

    /**
     * Rechecks suppressScroll because a filter may have been applied after handleScroll posted
     * this task.
     */
    protected void onScrollStarted() {
        rootView.removeCallbacks(scrollStartTask);
        if (!suppressScroll) {
            stateStore.onReset();
            stateStore.showLoading();
        }
    }

    /**
     * Same recheck as onScrollStarted, since the filter state can change between posting and
     * running.
     */
    protected void onScrollStopped() {
        rootView.removeCallbacks(scrollStopTask);
        if (!suppressScroll) {
            stateStore.onReset();
            stateStore.refresh();
        }
    }

    /**
     * Runs for each bind from onBindViewHolder, and the item listener is told about the position
     * on every bind, before the row is bound, not only on a user choice. The row view is bound
     * with rootView as parent and the row entity paired with rootObject. A BindingException is
     * logged and not rethrown, so one bad row does not stop the list.
     */
    public void bindItem(SirenViewHolder viewHolder, int position) {
        if (itemListener != null) itemListener.onItemSelected(position, getItem(position));
        try {
            ISirenObject siren = getItem(position);
            View view = viewHolder.getItemView();
            bindingContext.bindPair(view, rootView, siren, rootObject);
            if (selectable) {
                setItemSelected(view, siren, selectedPosition == position, position);
            }
        } catch (BindingException e) {
            Logger.logException(e, "RecyclerView item databinding failed.");
        }
    }

    @Override
    public SirenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which registered the descriptor first; an unknown
        // type such as -42 finds nothing and gets an empty Space so the position still has a view.
        ViewDescriptor viewDescriptor = (ViewDescriptor) viewTypes.get(viewType);
        if (viewDescriptor != null) {
            View view = (View) viewDescriptor.createView(parent.getContext(), Collections.EMPTY_MAP);
            return new SirenViewHolder(view);
        }
        return new SirenViewHolder(new Space(parent.getContext()));
    }

    /**
     * Returning true tells RecyclerView to recycle a holder even though it could not be recycled
     * normally because of transient state; subclasses can refuse.
     */
    public boolean canRecycle(SirenViewHolder holder) {
        return true;
    }

    /**
     * Records where the list is scrolled so restoreState and restoreScrollPosition can return to
     * it, and nothing is saved without a view key. The saved flag and the first visible row's top
     * offset are written first; the page href is saved only when the controller's shouldRender is
     * true. The saved position is relative to the row's parent page when the parent is an entity,
     * else absolute. Example: first visible position 25 whose parent flattens to 20 rows with this
     * one at index 5 saves 5.
     */
    public void saveState() {
        String stateKey = getViewKey(rootView);
        if (stateKey == null) return;
        bindingContext.setProperty("RECYCLER_VIEW_ADAPTER_SAVED_CONFIGURATION_" + stateKey, String.valueOf(true), false);
        RecyclerView rcv = getRecyclerView();
        int r_position = RecyclerViewUtils.getFirstVisiblePosition(rcv);
        int r_offset = RecyclerViewUtils.getItemTopOffset(rcv, r_position);
        bindingContext.setProperty("RECYCLER_VIEW_POSITION_OFFSET" + stateKey, String.valueOf(r_offset), false);
        boolean withPage = stateStore.shouldRender(bindingContext);
        // A negative position or one past the shown rows skips the rest, leaving only the flag and
        // offset saved.
        if (r_position >= 0 && r_position < displayedItems.size()) {
            ISirenEntity selection = (ISirenEntity) displayedItems.get(r_position);
            if (withPage) {
                String href = SirenModelUtil.getSelfHref(SirenModelUtil.getRootSirenObject(selection));
                if (href != null) {
                    bindingContext.setProperty("RECYCLER_VIEW_CURRENT_PAGE_" + stateKey, href, false);
                }
            }
            ISirenObject parent = selection.getParent();
            if (parent instanceof ISirenEntity) {
                // Rebuilds the parent's own row list to find the row's index inside its page; when
                // indexOf gives -1 no relative position is written.
                List pageItems = createList();
                populateItems((ISirenEntity) parent, pageItems);
                int pageRItemPosition = pageItems.indexOf(selection);
                if (pageRItemPosition >= 0) {
                    bindingContext.setProperty("RECYCLER_VIEW_PAGE_RELATIVE_POSITION_" + stateKey, String.valueOf(pageRItemPosition), false);
                }
            } else {
                bindingContext.setProperty("RECYCLER_VIEW_PAGE_RELATIVE_POSITION_" + stateKey, String.valueOf(r_position), false);
            }
        }
    }

    /**
     * Runs from onViewRecycled; links the row view to the RecyclerView through the binding context
     * and only logs a failure.
     */
    public void unbindItem(SirenViewHolder viewHolder) {
        View view = viewHolder.getItemView();
        try {
            bindingContext.linkViews(view, getRecyclerView());
        } catch (BindingException e) {
            Logger.logException(e, "Failed to unbind view %s", new Object[]{view});
        }
    }

    /**
     * Flattens the entity into a new list and prepends it to the loaded rows through
     * applyEntities.
     */
    public void setEntities(ISirenEntity entity) {
        List newItems = createList();
        populateItems(entity, newItems);
        applyEntities(newItems);
    }

    /**
     * The new list becomes new rows followed by all existing items and is set as both items and
     * displayedItems, so a filtered subset is no longer shown. Example: 5 new rows before 20
     * loaded rows gives 25 rows and an insertion at positions 0-4. The data listener receives the
     * whole combined list.
     */
    protected void applyEntities(List newItems) {
        int newItemCount = newItems.size();
        newItems.addAll(items);
        displayedItems = newItems;
        this.items = newItems;
        notifyItemRangeInserted(0, newItemCount);
        if (dataListener != null) {
            dataListener.onItemsUpdated(newItems);
        }
    }

    /**
     * Returns a filtered display to the full items list, animated with DiffUtil. The diff is
     * computed while displayedItems still holds the old list, because dispatchUpdatesTo reports
     * changes from old to new; then the filter state is cleared so scroll paging and direct
     * notifications resume.
     */
    public void applyPendingDiff() {
        List newList = items;
        DiffUtil.DiffResult result = calculateDiff(newList, displayedItems);
        displayedItems = newList;
        result.dispatchUpdatesTo(this);
        suppressScroll = false;
        pendingFilter = null;
    }

    /**
     * Returns true only when the controller's matchesPage says so. That needs a view key, a
     * controller whose shouldRefresh is true, a saved flag, and a newly loaded page whose
     * non-empty self href differs from the saved one; positions that fail to parse become 0. Saved
     * keys are cleared only on that last branch, so otherwise they remain for
     * restoreScrollPosition.
     */
    public boolean restoreState(ISirenEntity rootEntity) {
        String stateKey = getViewKey(rootView);
        if (stateKey == null) return false;
        if (!stateStore.shouldRefresh(bindingContext)) return false;
        boolean rerender = false;
        boolean listSaved = ParseUtils.parseBoolean(bindingContext.formatText("RECYCLER_VIEW_ADAPTER_SAVED_CONFIGURATION_" + stateKey, false), false);
        if (listSaved) {
            String pageStartPositionString = bindingContext.formatText("RECYCLER_VIEW_PAGE_RELATIVE_POSITION_" + stateKey, false);
            String pageStartOffsetString = bindingContext.formatText("RECYCLER_VIEW_POSITION_OFFSET" + stateKey, false);
            String loadedPageHref = bindingContext.formatText("RECYCLER_VIEW_CURRENT_PAGE_" + stateKey, false);
            String newPageHref = SirenModelUtil.getSelfHref(SirenModelUtil.getRootSirenObject(rootEntity));
            if (!StringUtils.isNullOrEmpty(newPageHref) && !newPageHref.equals(loadedPageHref)) {
                int pageStartPosition = ParseUtils.parseInt(pageStartPositionString, 0);
                int pageStartOffset = ParseUtils.parseInt(pageStartOffsetString, 0);
                rerender = stateStore.matchesPage(loadedPageHref, pageStartPosition, pageStartOffset);
                clearSavedKeys(stateKey);
            }
        }
        return rerender;
    }

    /**
     * Posts the scroll to the RecyclerView's queue so it runs after the current call returns.
     * Saved keys are cleared on every path, before the post, so a saved position is applied at
     * most once. Returns true only when both values were present and a scroll was posted; values
     * that fail to parse become 0.
     */
    public boolean restoreScrollPosition(ISirenEntity rootEntity) {
        boolean withOffset = false;
        String stateKey = getViewKey(rootView);
        if (stateKey != null) {
            if (rootView instanceof RecyclerView) {
                RecyclerView rcv = (RecyclerView) rootView;
                final String startPositionString = bindingContext.formatText("RECYCLER_VIEW_PAGE_RELATIVE_POSITION_" + stateKey, false);
                final String startOffsetString = bindingContext.formatText("RECYCLER_VIEW_POSITION_OFFSET" + stateKey, false);
                clearSavedKeys(stateKey);
                if (startPositionString != null && startOffsetString != null) {
                    final int position = ParseUtils.parseInt(startPositionString, 0);
                    final int offset = ParseUtils.parseInt(startOffsetString, 0);
                    withOffset = true;
                    rcv.post(() -> RecyclerViewUtils.scrollToOffset(rcv, position, offset));
                    return withOffset;
                }
            }
        }
        clearSavedKeys(stateKey);
        return withOffset;
    }

    protected String getViewKey(View rootView2) {
        return ViewTags.getViewKey(rootView2);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Null when rootView is not itself a RecyclerView.
     */
    public RecyclerView getRecyclerView() {
        if (rootView instanceof RecyclerView) return (RecyclerView) rootView;
        return null;
    }

    public void setDataListener(DataChangeListener dataListener2) {
        this.dataListener = dataListener2;
    }

    /**
     * Later populateItems calls use the rebuilt binder with the new root, and bindItem pairs each
     * row with it; rows already loaded are not flattened again.
     */
    public void setRootObject(ISirenObject object) {
        this.entityBinder = new EntityApplier(getRootView(), bindingContext, object);
        this.rootObject = object;
    }

    public void setItemListener(ItemSelectionListener itemListener2) {
        this.itemListener = itemListener2;
    }

    protected BindingContext getBindingContext() {
        return bindingContext;
    }

    /**
     * Returns the name used to look up the view descriptor of a row; by default the node name.
     *
     * @param child The child item.
     * @return The name used for the lookup.
     */
    protected String getTypeName(ISirenObject child) {
        return child.getNodeName();
    }

    /**
     * With animate the old displayed list stays intact for the diff; without it items is cleared
     * and refilled in place. The paging controller is cleared and bound to the new entity only
     * after the rows are set.
     */
    public void updateEntity(ISirenEntity rootEntity, boolean animate) {
        List itemsToBind = prepareList(animate);
        populateItems(rootEntity, itemsToBind);
        setItems(itemsToBind, animate);
        stateStore.clear();
        stateStore.bindEntity(rootEntity);
    }

    /**
     * Without animation the existing list is reused, so displayedItems, often the same object,
     * empties at once; setItems then calls notifyDataSetChanged, which does not need the old
     * contents.
     */
    private List prepareList(boolean animate) {
        List diffList;
        if (animate) {
            diffList = createList();
        } else {
            items.clear();
            diffList = items;
        }
        return diffList;
    }

    /**
     * index addresses items, not displayedItems. With a filter active the filter is rerun so the
     * shown subset picks up the change; otherwise both lists are the same object and notifying
     * index is exact.
     */
    public void updateItem(ISirenEntity newEntity, int index) {
        items.set(index, newEntity);
        if (suppressScroll) {
            filter(pendingFilter);
        } else {
            notifyItemChanged(index);
        }
    }

    public PageViewController getStateStore() {
        return stateStore;
    }

    /**
     * Clears the selection and scroll suppression. With animate the diff is taken against the old
     * displayed list before the fields change, so RecyclerView gets per-row events; otherwise a
     * full data-set change is reported.
     */
    public void setItems(List newItems, boolean animate) {
        selectedPosition = -42;
        suppressScroll = false;
        List oldDisplayed = displayedItems;
        if (animate) {
            DiffUtil.DiffResult calculateDiff = calculateDiff(newItems, oldDisplayed);
            items = newItems;
            displayedItems = newItems;
            calculateDiff.dispatchUpdatesTo(this);
            return;
        }
        items = newItems;
        displayedItems = newItems;
        notifyDataSetChanged();
    }

    public List getItems() {
        return displayedItems;
    }

    @Override
    public int findStickyHeaderPosition(int position) {
        int pos = position;
        while (!isStickyHeader(pos) && --pos >= 0) ;
        if (pos < 0) {
            pos = 0;
        }
        return pos;

    }

    @Override
    public boolean isStickyHeader(int position) {
        // An empty list or negative position is never a header; the property must be the string
        // "true", case ignored.
        if (!getItems().isEmpty() && position >= 0) {
            ISirenEntity entity = (ISirenEntity) getItems().get(position);
            if (entity.getPropertiesAsMap().containsKey("stickyHeader") && "true".equalsIgnoreCase(entity.getPropertiesAsMap().get("stickyHeader"))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void bindStickyHeader(View headerView, int position) {
        ISirenEntity entity = (ISirenEntity) getItems().get(position);
        try {
            bindingContext.bindPair(headerView, (View) headerView.getParent(), entity, entity.getParent());
        } catch (BindingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ISirenEntity getEntity(int position) {
        return (ISirenEntity) getItems().get(position);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        ISirenObject obj = getItem(position);
        int hash = -42;
        if (obj != null) {
            String siren = getTypeName(obj);
            ViewDescriptor d = bindingContext.getRenderer(rootView, siren);
            if (d != null) {
                hash = d.getTitle().hashCode();
                ViewDescriptor registered = (ViewDescriptor) viewTypes.get(hash);
                if (registered == null) {
                    viewTypes.put(hash, d);
                }
                return hash;
            }
            return hash;
        }
        return hash;
    }

    @Override
    public void onBindViewHolder(SirenViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public boolean onFailedToRecycleView(SirenViewHolder viewHolder) {
        return canRecycle(viewHolder);
    }

    @Override
    public void onViewRecycled(SirenViewHolder viewHolder) {
        unbindItem(viewHolder);
    }

    /**
     * Appends to items and reports the range from the old end, or reruns a pending filter so the
     * shown subset reflects the new rows. Example: 20 rows plus 10 gives
     * inserted positions 20-29.
     */
    public void appendEntity(ISirenEntity resultSet) {
        List itemsToBind = items;
        int positionStart = items.size();
        populateItems(resultSet, itemsToBind);
        if (suppressScroll) {
            filter(pendingFilter);
        } else {
            notifyItemRangeInserted(positionStart, items.size() - positionStart);
        }
        // The listener gets a subList view backed by items that covers only the new rows.
        if (dataListener != null) dataListener.onItemsInserted(items.subList(positionStart, items.size()));
    }

    protected void clearSavedState() {
        String stateKey = getViewKey(rootView);
        clearSavedKeys(stateKey);
    }

    /**
     * Sets the label for each of the four saved-state keys to null.
     */
    protected void clearSavedKeys(String key) {
        bindingContext.setLabel("RECYCLER_VIEW_ADAPTER_SAVED_CONFIGURATION_" + key, null);
        bindingContext.setLabel("RECYCLER_VIEW_CURRENT_PAGE_" + key, null);
        bindingContext.setLabel("RECYCLER_VIEW_PAGE_RELATIVE_POSITION_" + key, null);
        bindingContext.setLabel("RECYCLER_VIEW_POSITION_OFFSET" + key, null);
    }

    /**
     * Empties items in place and makes it the displayed list, dropping any filtered subset; the
     * paging controller is cleared first.
     */
    public void clearItems() {
        PageViewController stateStore2 = getStateStore();
        stateStore2.clear();
        items.clear();
        displayedItems = items;
        notifyDataSetChanged();
    }

    public void filter(EntityFilter criteria) {
        applyFilter(criteria, true);
    }

    /**
     * Keeps the rows of items that criteria matches, passing each row's index in items. Example:
     * rows 0-9 with offline rows 2 and 5 give a two-row list. The diff is taken against the
     * current displayed list before fields change. With animate, items keeps every row and the
     * filter is remembered, so scroll paging pauses and later appends and updates rerun it;
     * without it the subset replaces items and nothing is remembered.
     */
    public void applyFilter(EntityFilter criteria, boolean animate) {
        List filteredResultSet = createList();
        for (int idx = 0; idx < items.size(); idx++) {
            ISirenEntity ent = (ISirenEntity) items.get(idx);
            if (criteria.matches(idx, ent)) {
                filteredResultSet.add(ent);
            }
        }
        DiffUtil.DiffResult result = calculateDiff(filteredResultSet, displayedItems);
        if (animate) {
            displayedItems = filteredResultSet;
            suppressScroll = true;
            pendingFilter = criteria;
        } else {
            displayedItems = filteredResultSet;
            items = filteredResultSet;
            suppressScroll = false;
            pendingFilter = null;
        }
        result.dispatchUpdatesTo(this);
    }

    /**
     * Argument order is new then old, while SirenDiffCallback takes old then new.
     */
    protected DiffUtil.DiffResult calculateDiff(List newItems, List oldItems) {
        return DiffUtil.calculateDiff(new SirenDiffCallback(oldItems, newItems));
    }

    /**
     * A LinkedList, so getItem's get(position) walks the list; subclasses can return another List
     * type.
     */
    protected List createList() {
        return new LinkedList();
    }

    /**
     * Delegates flattening to ActionRequests with the current entityBinder and returns the same
     * list; appendEntity counts new rows from the change in size.
     */
    protected List populateItems(ISirenEntity rootEntity, List items) {
        ActionRequests.collectEmbeddedEntities(bindingContext, rootView, rootEntity, items, entityBinder);
        return items;
    }

    /**
     * On, it shows only offline-enabled entities with animation; off, it restores the full list
     * through applyPendingDiff.
     */
    public void setOfflineOnly(boolean offlineOnly) {
        if (offlineOnly) {
            filter(new OfflineEntityFilter());
        } else {
            applyPendingDiff();
        }
    }

    public interface ItemSelectionListener {
        void onItemSelected(int i, ISirenObject siren);
    }

    public interface EntityFilter {
        boolean matches(int i, ISirenEntity siren);
    }

    public static class OfflineEntityFilter implements EntityFilter {
        @Override
        public boolean matches(int position, ISirenEntity entity) {
            return entity.isOfflineEnabled();
        }
    }

    public interface DataChangeListener {
        void onItemsInserted(List list);

        void onItemsUpdated(List list);
    }
}
