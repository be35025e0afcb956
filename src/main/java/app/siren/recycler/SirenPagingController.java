/*
 * Drives two-way paging for a Siren-backed RecyclerView by keeping each page's link as a PageInfo
 * in visitedLinks, with currentIndex pointing at the earliest loaded page and anchorIndex at the
 * latest. showLoading loads the page after anchorIndex (mode 0, added at the bottom) and refresh
 * loads the page before currentIndex (mode 1, added at the top). Both go through SirenNavigator,
 * and the response comes back in onEntityLoaded. Only one request runs at a time, held in
 * pendingRequest, and each load trims pages once the loaded span grows past three. shouldRender
 * and shouldRefresh save and restore the visited links as host properties keyed by the view id.
 */
package app.siren.recycler;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingContext;
import app.siren.binding4.NoOpNavigationListener;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SirenPagingController extends NoOpNavigationListener implements PageViewController {

	/**
	 * Placeholder row shown while a page loads; updateLoadingRow finds it by equals and removes
	 * one copy per call.
	 */
	public static final ISirenEntity LOADING_ROW = ISirenEntity.Builder.builder().addClassType("itemLoadingRow").build();

	private final View view;
	private final SirenNavigator navigator;

	/**
	 * PageInfo entries in the order they were found; addVisitedLink gives each one the list size
	 * at the time it was appended as its page number.
	 */
	private List visitedLinks;
	/**
	 * Index of the earliest loaded page, or -1 when none; mode 1 loads set it and top trimming
	 * moves it forward.
	 */
	private int currentIndex;

	/**
	 * Newest href recorded by addVisitedLink, or empty when the last loaded page had no next link;
	 * navigating to this href bypasses the cache.
	 */
	private String lastNavigatedHref;
	private boolean appendPending;
	private PaginationRequestBase pendingRequest;
	/**
	 * Index of the latest loaded page, or -1 when none; mode 0 loads set it and bottom trimming
	 * moves it back.
	 */
	private int anchorIndex;

	private SirenListAdapter adapter;

	private String navigationKey;
	private BindingContext host;

	public SirenPagingController(BindingContext host, View view) {
		super(true);
		this.host = host;
		this.view = view;
		this.navigator = host.getContext().getSirenNavigator();
		this.lastNavigatedHref = "";
		this.visitedLinks = new ArrayList(0);
		this.appendPending = false;
		this.currentIndex = -1;
		this.anchorIndex = -1;
		this.pendingRequest = null;
	}

	/**
	 * Sets anchorIndex (full 0) or currentIndex (full 1) to the visited entry whose start/length
	 * range matches the root's self link; with no root entity, no self link or no match, both
	 * indices stay as they were.
	 */
	private void applySelfLinkIndex(ISirenEntity entity, int full) {

		ISirenObject root = SirenModelUtil.getRootSirenObject(entity);
		if (root instanceof ISirenEntity) {

			ISirenLink selfLink = ((ISirenEntity) root).getSelfLink();
			if (selfLink != null) {
				int selfIndex = indexOfVisitedLink(selfLink.getHref());
				if (selfIndex >= 0) {
					switch (full) {
						case 0: {
							anchorIndex = selfIndex;
							break;
						}
						case 1: {
							currentIndex = selfIndex;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Two links are the same page when their paths are equal ignoring case and both carry equal
	 * start and length values; for example "/items?start=20&length=10" matches
	 * "/ITEMS?length=10&start=20", and a link missing either parameter matches nothing.
	 */
	private boolean isSamePageRange(String visitedLink, String href) {

		Uri uri1 = Uri.parse(visitedLink);
		Uri uri2 = Uri.parse(href);

		boolean samePath = uri1.getPath().equalsIgnoreCase(uri2.getPath());
		boolean hasStart1 = uri1.getQueryParameter("start") != null;
		boolean hasStart2 = uri2.getQueryParameter("start") != null;
		boolean hasLength2 = uri2.getQueryParameter("length") != null;
		boolean hasLength1 = uri1.getQueryParameter("length") != null;
		boolean match = samePath
			&& hasStart1 && hasStart2
			&& hasLength2 && hasLength1
			&& uri1.getQueryParameter("start").equalsIgnoreCase(uri2.getQueryParameter("start"))
			&& uri1.getQueryParameter("length").equalsIgnoreCase(uri2.getQueryParameter("length"));

		return match;
	}

	/**
	 * An exact duplicate is ignored and leaves lastNavigatedHref untouched, so seeing a known next
	 * link again does not make its request bypass the cache.
	 */
	private void addVisitedLink(String href, String kind, String listName) {

		for (PageInfo link : (List<PageInfo>) visitedLinks) {
			if (link.getHref().equals(href)) {
				return;
			}
		}
		this.lastNavigatedHref = href;

		PageInfo pageInfo = PageInfo.PageInfoBuilder.create()
			.setListName(listName)
			.setHref(href)
			.setPageNumber(visitedLinks.size())
			.setNextStateClass(kind)
			.build();

		visitedLinks.add(pageInfo);
	}

	/**
	 * True only when the entity's root has a self link that differs from href; an entity with no
	 * root entity or no self link counts as part of the page.
	 */
	private boolean isNotSelfLink(String href, int index, ISirenEntity entity) {
		ISirenObject root = SirenModelUtil.getRootSirenObject(entity);
		if (root instanceof ISirenEntity) {
			ISirenLink selfLink = ((ISirenEntity) root).getSelfLink();
			if (selfLink != null) {
				String link = selfLink.getHref();
				return !href.equals(link);
			}
		}
		return false;
	}

	/**
	 * Case-insensitive exact lookup, unlike indexOfVisitedLink, which compares start/length
	 * ranges.
	 */
	private PageInfo findVisitedLink(String href) {
		for (PageInfo link : (List<PageInfo>) visitedLinks) {
			if (link.getHref().equalsIgnoreCase(href)) {
				return link;
			}
		}
		return null;
	}

	private int indexOfVisitedLink(String href) {

		List links = visitedLinks;
		int size = links.size();

		for (int index = 0; index < size; index++) {
			if (isSamePageRange(((PageInfo) links.get(index)).getHref(), href)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Direction 0 returns the entry after the first one whose href equals the anchorIndex entry,
	 * and direction 1 returns the entry before the first one equal to the currentIndex entry; at
	 * either end of the list it returns null. The index in use must point into visitedLinks.
	 */
	private PageInfo findAdjacentLink(int direction) {

		if (!visitedLinks.isEmpty()) {
			switch (direction) {
				case 0: {
					String anchor = ((PageInfo) visitedLinks.get(anchorIndex)).getHref();

					// k is incremented before the check, so it already names the following entry;
					// when the anchor is last, k equals visitedCount and nothing is returned.
					for (int k = 0, visitedCount = visitedLinks.size(); k < visitedCount; ) {
						String link = ((PageInfo) visitedLinks.get(k++)).getHref();
						if (k < visitedCount && link.equals(anchor)) {
							return (PageInfo) visitedLinks.get(k);
						}
					}
					break;
				}
				case 1: {
					String anchor = ((PageInfo) visitedLinks.get(currentIndex)).getHref();

					for (int k = 0, visitedCount = visitedLinks.size(); k < visitedCount; k++) {
						String link = ((PageInfo) visitedLinks.get(k)).getHref();
						if (k - 1 < 0 || !link.equals(anchor)) {
							continue;
						}

						return (PageInfo) visitedLinks.get(k - 1);
					}
					break;
				}
			}
		}
		return null;
	}

	// Keeps at most three loaded pages beyond the span between the indices, dropping the rest.
	private void removeOffscreenItems(final int direction) {

		View recyclerView = adapter.getRecyclerView();
		if (recyclerView != null) {
			// Example: currentIndex 1 and anchorIndex 6 give len 5, so count is 2; in mode 0 the
			// pages at indices 1 and 2 are removed from the top and currentIndex ends at 3.
			int len = anchorIndex - currentIndex;
			switch (direction) {
				case 0: {
					if ((len -= 3) > 0) {
						final int count = len;

						// The removals run later on the view's thread, so the indices are read
						// when the task runs rather than when it is posted.
						recyclerView.post(() -> {

							for (int k = 0; k < count; k++) {

								if (currentIndex >= 0 && currentIndex < visitedLinks.size()) {
									removeItemsUpTo(((PageInfo) visitedLinks.get(currentIndex)).getHref(), 0);
								}
								currentIndex++;
							}
						});
					}
					break;
				}
				case 1: {
					if ((len -= 3) > 0) {
						final int count = len;

						recyclerView.post(() -> {

							for (int k = 1; k <= count; k++) {

								if (anchorIndex >= 0 && anchorIndex < visitedLinks.size()) {
									removeItemsUpTo(((PageInfo) visitedLinks.get(anchorIndex)).getHref(), 1);
								}
								anchorIndex--;
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Because pendingRequest is set here, hasPendingRequest blocks further calls until
	 * onEntityLoaded or onReset clears it.
	 */
	private void startNavigation(int act, int relativePos, int posOffset, PageInfo pageInfo) {
		if (hasPendingRequest()) {
			return;
		}

		clearPendingRequest();

		pendingRequest = PaginationRequestBase.PaginationRequestFactory.create()
			.setAdditionMode(act)
			.setPageInformation(pageInfo)
			.setPositionTopOffset(posOffset)
			.setPageRelativePosition(relativePos)
			.build();

		String href = pageInfo.getHref();
		ISirenLink link = ISirenLink.Builder.builder()
			.href(href)
			.nextStateClass(pageInfo.getNextStateClass())
			.addRel("append")
			.build();

		appendPending = true;
		// Binds the page's next-state class to this listener; clearPendingRequest unbinds the same
		// class.
		host.bindAction(pageInfo.getNextStateClass(), null, this);

		// The title captured on the first navigation becomes the request kind, and it is also the
		// key that showMessage compares against and that onReset passes to the navigator.
		if (navigationKey == null) {
			navigationKey = host.getTitle();
		}

		INavigableEntity.Strategy strategy = INavigableEntity.Strategy.CONDITIONAL_USE_CACHE;
		// Only the newest recorded link skips the cache; pages seen earlier may be served from it.
		if (lastNavigatedHref.equals(href)) {
			strategy = INavigableEntity.Strategy.BYPASS_CACHE;
		}

		SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
			.strategy(strategy)
			.followHint(false)
			.navigableComponent(link)
			.invalidateSessionCache(false)
			.kind(navigationKey)
			.build();

		navigator.navigate(request);
	}

	private void navigateAdjacent(int act) {

		PageInfo pageInfo = findAdjacentLink(act);
		if (pageInfo != null) {

			updateLoadingRow(true, act);
			// -42 marks a request without a scroll position to restore
			startNavigation(act, -42, 0, pageInfo);
		}
	}

	/**
	 * Mode 0 scans from the top for the first item not in href's page and removes everything above
	 * it; for example, [A, A, B] with A's href removes two items, and if every item is in the page
	 * nothing is removed.
	 */
	private void removeItemsUpTo(String href, int act) {

		List items = adapter.getItems();
		int size = items.size();

		switch (act) {
			case 0: {

				for (int idx = 0; idx < size; idx++) {
					if (isNotSelfLink(href, idx, (ISirenEntity) items.get(idx))) {
						for (int k = 0; k < idx; k++) {
							items.remove(0);
						}
						adapter.notifyItemRangeRemoved(0, idx);
						return;
					}
				}
				break;
			}
			case 1: {

				// Removes every item after the last non-matching position through the end of the
				// list.
				for (int idx = size - 1, nextpos = idx; idx >= 0; idx--) {
					if (isNotSelfLink(href, idx, (ISirenEntity) items.get(idx))) {
						// Removing from the highest index down keeps lower indices valid; for
						// example, [A, B, B] with B's href stops at 0, removes indices 2 then 1,
						// and reports the range (1, 2).
						for (int k = nextpos; k > idx; k--) {
							items.remove(k);
						}
						adapter.notifyItemRangeRemoved(idx + 1, size - idx - 1);
						return;
					}
				}
			}
		}
	}

	/**
	 * Acts only while appendPending is set, so a second call does nothing; it leaves
	 * pendingRequest for the caller to null.
	 */
	private void clearPendingRequest() {

		if (appendPending) {
			appendPending = false;
			PaginationRequestBase request = pendingRequest;

			if (request != null) {
				host.unbindAction(request.getPageInformation().getNextStateClass(), null, this);
			}
		}
	}

	/**
	 * Any existing loading row is removed first, and the removal is reported at the old last
	 * position (items.size() after removal) for mode 0 or at 0 for mode 1, so the row is expected
	 * at that end.
	 */
	protected void updateLoadingRow(boolean visible, int index) {

		List items = adapter.getItems();
		ISirenEntity loadingRow = LOADING_ROW;

		if (items.remove(loadingRow)) {
			switch (index) {
				case 0: {
					adapter.notifyItemRemoved(items.size());
					break;
				}
				case 1: {
					adapter.notifyItemRemoved(0);
				}
			}
		}

		if (visible) {
			switch (index) {
				case 0: {
					items.add(loadingRow);
					adapter.notifyItemInserted(items.size() - 1);
					break;
				}
				case 1: {
					items.add(0, loadingRow);
					adapter.notifyItemInserted(0);
				}
			}
		}
	}

	public boolean hasPendingRequest() {
		return pendingRequest != null;
	}

	/**
	 * A message equal to the navigation key cancels any pending page load.
	 */
	@Override
	public void showMessage(String message) {
		if (navigationKey != null && navigationKey.equals(message)) {
			onReset();
		}
	}

	@Override
	public void clear() {
		visitedLinks.clear();
		lastNavigatedHref = "";
		pendingRequest = null;
		anchorIndex = -1;
		currentIndex = -1;
		onReset();
	}

	/**
	 * Errors for other entities are ignored; only a failure on the pending page's href resets the
	 * load.
	 */
	@Override
	public void onEntityError(INavigableEntity entity, Exception e) {
		if (pendingRequest == null || entity == null) {
			return;
		}

		String href = entity.getHref();
		if (pendingRequest.getPageInformation().getHref().equals(href)) {
			onReset();
		}
	}

	/**
	 * Saves the count, each serialized PageInfo and lastNavigatedHref as host properties keyed by
	 * the view id; while no link is recorded it writes nothing and returns false.
	 */
	@Override
	public boolean shouldRender(BindingContext host) {

		boolean visible = !visitedLinks.isEmpty();

		if (visible) {

			host.setProperty("NUMBER_OF_VISITED_LINKS_FOR_RECYCLER_VIEW_" + view.getId(), String.valueOf(visitedLinks.size()), false);
			for (int k = 0; k < visitedLinks.size(); k++) {
				PageInfo pageInfo = (PageInfo) visitedLinks.get(k);
				host.setProperty("VISITED_LINKS_FOR_RECYCLER_VIEW_" + k + view.getId(), pageInfo.serialize(), false);
			}
			host.setProperty("NAVIGATED_LINKS_FOR_RECYCLER_VIEW_" + view.getId(), lastNavigatedHref, false);
		}
		return visible;
	}

	@Override
	public void refresh() {
		navigateAdjacent(1);
	}

	/**
	 * Restores what shouldRender saved, and a missing or unparsable count gives -1 and returns
	 * false. Each entry is cleared from the host after it is read; an empty entry wipes all state
	 * and returns false, and an unparsable one is skipped. Entries are appended to the current
	 * list, and the indices are left for matchesPage to set.
	 */
	@Override
	public boolean shouldRefresh(BindingContext host) {

		int len = ParseUtils.parseInt(host.formatText("NUMBER_OF_VISITED_LINKS_FOR_RECYCLER_VIEW_" + view.getId(), false), -1);
		for (int k = 0; k < len; k++) {

			String prefix = "VISITED_LINKS_FOR_RECYCLER_VIEW_" + k + view.getId();
			String ser = host.formatText(prefix, false);
			host.setOption(prefix, null, false);

			if (StringUtils.isNullOrEmpty(ser)) {
				clear();
				return false;
			}

			PageInfo pageInfo = PageInfo.parse(ser);

			if (pageInfo != null) {
				visitedLinks.add(pageInfo);
			}
		}
		String href = host.formatText("NAVIGATED_LINKS_FOR_RECYCLER_VIEW_" + view.getId(), false);
		if (href == null) href = "";
		lastNavigatedHref = href;

		return len >= 0;
	}

	/**
	 * No earlier page is offered while a mode 1 request is pending or while currentIndex is 0 or
	 * below.
	 */
	@Override
	public boolean hasPreviousPages() {
		PaginationRequestBase request = pendingRequest;
		return ((request == null) || (request.getAdditionMode() != 1)) && (currentIndex > 0);
	}

	@Override
	public void onEntityLoaded(INavigableEntity action, ISirenEntity data) {

		// Handles only append responses while a request is pending; clearPendingRequest runs first
		// but leaves pendingRequest readable until the end.
		if (SirenModelUtil.isAppend(data, action)) {
			if (pendingRequest != null) {

				clearPendingRequest();

				PageInfo pageInfo = pendingRequest.getPageInformation();

				if (adapter != null) {

					String listName = pageInfo.getListName();
					// When the response root is not the list itself, the named child list is used;
					// if that child is missing, the update is skipped but the request is still
					// dropped.
					if (!listName.equals(data.getNodeName())) {
						data = data.getChildrenByName(listName, ISirenEntity.class);
					}

					if (data != null) {

						// A next link adds a visited entry; without one, lastNavigatedHref is
						// emptied.
						ISirenLink next = SirenModelUtil.getNextPageLink(data);
						if (next != null) {
							String kind = next.getNextStateClass();
							String subClass = data.getNodeName();
							addVisitedLink(next.getHref(), kind, subClass);
						} else {
							lastNavigatedHref = "";
						}

						int additionMode = pendingRequest.getAdditionMode();

						updateLoadingRow(false, additionMode);
						if (additionMode == 1) {
							applySelfLinkIndex(data, 1);
							adapter.setEntities(data);
						} else {
							applySelfLinkIndex(data, 0);
							adapter.appendEntity(data);
						}

						int relativePos = pendingRequest.getPageRelativePosition();
						int idx = pendingRequest.getPositionTopOffset();
						if (relativePos != -42) {
							if (view instanceof RecyclerView) {
								RecyclerViewUtils.scrollToOffset((RecyclerView) view, relativePos, idx);
							}
						}

						removeOffscreenItems(additionMode);
					}
				}

				pendingRequest = null;
			}
		}
	}

	@Override
	public void showLoading() {
		navigateAdjacent(0);
	}

	/**
	 * Resets all state and then, only if the first page has a next link, records its self link and
	 * that next link as pages 0 and 1 with both indices at 0; a single-page list leaves
	 * visitedLinks empty, so shouldRender returns false.
	 */
	@Override
	public void bindEntity(ISirenEntity data) {
		clear();

		ISirenLink next = SirenModelUtil.getNextPageLink(data);
		if (next != null) {

			currentIndex = 0;
			anchorIndex = 0;

			ISirenObject root = SirenModelUtil.getRootSirenObject(data);
			if (root instanceof ISirenEntity) {

				ISirenLink selfLink = ((ISirenEntity) root).getSelfLink();
				if (selfLink != null) {
					addVisitedLink(selfLink.getHref(), root.getNodeName(), data.getNodeName());
				}
			}

			applySelfLinkIndex(data, 0);
			addVisitedLink(next.getHref(), next.getNextStateClass(), data.getNodeName());
		}
	}

	@Override
	public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception error) {
		onEntityError(request.getNavigableComponent(), error);
	}

	/**
	 * Drops a pending load and its loading row, then passes the navigation key to the navigator.
	 */
	@Override
	public void onReset() {
		if (pendingRequest != null) {

			appendPending = false;

			clearPendingRequest();
			updateLoadingRow(false, pendingRequest.getAdditionMode());
			pendingRequest = null;

			if (navigationKey != null) {
				navigator.handleAction(navigationKey);
			}
		}
	}

	@Override
	public void attachBinder(SirenListAdapter adapterBinder) {
		adapter = adapterBinder;
	}

	@Override
	public boolean isLoading() {
		return true;
	}

	/**
	 * No later page is offered while a mode 0 request is pending; otherwise one exists when a
	 * visited entry follows anchorIndex.
	 */
	@Override
	public boolean hasMorePages() {
		return ((pendingRequest == null) || (pendingRequest.getAdditionMode() != 0)) && (anchorIndex + 1 < visitedLinks.size());
	}

	/**
	 * Starts a forward load for a known href with the given scroll position; when both indices are
	 * unset, as after shouldRefresh, they first take that page's number. An unknown href returns
	 * false.
	 */
	@Override
	public boolean matchesPage(String href, int relativePos, int offset) {
		if (!visitedLinks.isEmpty()) {
			PageInfo pageInfo = findVisitedLink(href);

			if (pageInfo != null) {

				int idx = pageInfo.getPageNumber();
				if ((currentIndex < 0) && (anchorIndex < 0)) {
					anchorIndex = idx;
					currentIndex = idx;
				}
				startNavigation(0, relativePos, offset, pageInfo);
				return true;
			}
		}
		return false;
	}
}
