/*
 * Keeps one refresh task per link href and runs it on a main-thread handler, so the link is
 * requested again through the activity's Siren navigator at a fixed period. A newly scheduled task
 * is posted at once. If it runs while the scheduler is paused, it retries every second; otherwise
 * it marks its href as in flight and sends a navigation request. onRequestFinished clears that
 * mark and reposts the task after its delay, or cancels it when the delay is zero or less. The
 * scheduler starts paused, so nothing is requested until resumeRefreshes or resumeAllRefreshes
 * runs.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the refresh of Siren links and delegates to {@link SirenNavigator} the execution of each request.
 *
 */
public class LinkRefreshScheduler {

	/**
	 * Retry interval of 1000 ms for a task that runs while the scheduler is paused.
	 */
	public static final long DEBOUNCE_MILLIS = TimeUnit.SECONDS.toMillis(1);
	/**
	 * Wait of 5000 ms that rescheduleEntity uses in place of the task's own delay.
	 */
	public static final long REENTRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);

	private final CommonBaseActivity activity;
	private final SirenNavigator navigationController;
	// always on the main-thread
	private Handler handler;
	/**
	 * Maps href to RefreshTask. An href stays here through pause and cancelAll until cancelRefresh
	 * or reset removes it, and a task only requests an href that is present here.
	 */
	private Map pendingRefreshes;
	/**
	 * Hrefs whose request was sent and has not yet reached onRequestFinished; a running task skips
	 * any href found here. Neither collection is synchronized, and tasks touch them on the main
	 * thread.
	 */
	private Set refreshedHrefs;
	private boolean paused;

	public LinkRefreshScheduler(CommonBaseActivity activity) {
		this.activity = activity;
		this.navigationController = activity.getSirenNavigator();
		this.handler = new Handler(Looper.getMainLooper());
		this.pendingRefreshes = new ArrayMap();
		this.refreshedHrefs = new ArraySet();
		// Starting paused means tasks scheduled before the first resume keep retrying every
		// DEBOUNCE_MILLIS.
		this.paused = true;
	}

	public void scheduleRefresh(ISirenLink link, long delay, String route) {
		scheduleRefreshWithStrategy(link, INavigableEntity.Strategy.CONDITIONAL_TIME_CACHE, delay, route);
	}

	public void scheduleRefreshWithStrategy(ISirenLink link, INavigableEntity.Strategy strategy, long delay, String route) {
		scheduleRefreshForced(link, strategy, delay, route, false);
	}

	/**
	 * A null or empty href is ignored. Without forced, an href that is already pending keeps its
	 * old task, even if the new delay differs. With forced, the old task is first cancelled, which
	 * also calls the activity's onRefreshCancelled, and then replaced. The first run is posted
	 * immediately; the delay only sets the wait after each finished request.
	 */
	public void scheduleRefreshForced(ISirenLink link, INavigableEntity.Strategy strategy, long delay, String route, boolean forced) {
		String href = link.getHref();

		if (!StringUtils.isNullOrEmpty(href)) {
			if (forced || !pendingRefreshes.containsKey(href)) {
				RefreshTask task = new RefreshTask(link, strategy, route, delay);
				if (forced) cancelRefresh(link, link.getHref());
				pendingRefreshes.put(href, task);
				handler.post(task);
			}
		}
	}

	/**
	 * Removes every callback queued on this handler and clears the in-flight set, but keeps the
	 * pending map so resumeAllRefreshes can repost all tasks later; reset also clears that map.
	 */
	public void cancelAll() {
		paused = true;
		// removes every pending task and message
		handler.removeCallbacksAndMessages(null);

		for (Object entry : pendingRefreshes.keySet()) {
			navigationController.handleAction((String) entry);
		}
		refreshedHrefs.clear();
	}

	public void reset() {
		cancelAll();
		pendingRefreshes.clear();
	}

	/**
	 * A null entity is ignored. Otherwise the in-flight mark is dropped, and the pending task, if
	 * any, runs again after REENTRY_DELAY_MILLIS.
	 */
	public void rescheduleEntity(INavigableEntity entity) {
		if (entity != null) {
			refreshedHrefs.remove(entity.getHref());
			final RefreshTask task = (RefreshTask) pendingRefreshes.get(entity.getHref());
			if (task != null) {
				handler.removeCallbacks(task);
				handler.postDelayed(task, REENTRY_DELAY_MILLIS);
			}
		}
	}

	public void onRequestFinished(ISirenUseCasesExecutor.SirenResponse response) {
		// The finished request must carry a navigable component; its href is the key into both
		// collections.
		INavigableEntity entity = response.getRequest().getNavigableComponent();
		refreshedHrefs.remove(entity.getHref());
		final RefreshTask task = (RefreshTask) pendingRefreshes.get(entity.getHref());
		if (task != null) {
			handler.removeCallbacks(task);
			// Example: a task with delay 30000 is reposted to run 30 s after its response arrives;
			// with delay 0 the request was one-off, so the task is cancelled and removed.
			if (task.delayMillis > 0) {
				handler.postDelayed(task, task.delayMillis);
			} else {
				cancelRefresh(task.link, task.link.getHref());
			}
		}
	}

	/**
	 * Unlike cancelAll, queued tasks stay posted; each one that runs finds the scheduler paused
	 * and retries every second.
	 */
	public void pauseRefreshes() {
		paused = true;
		for (Object entry : pendingRefreshes.keySet()) {
			navigationController.handleAction((String) entry);
		}
	}

	/**
	 * The task is removed by href, while handleAction and the in-flight removal use the link's own
	 * href; both calls in this class pass link.getHref() as href. The activity is notified even
	 * when no task was pending.
	 */
	public void cancelRefresh(ISirenLink link, String href) {
		String rel = link.getHref();
		navigationController.handleAction(rel);
		final RefreshTask task = (RefreshTask) pendingRefreshes.remove(href);
		if (task != null) {
			refreshedHrefs.remove(task.link.getHref());
			handler.removeCallbacks(task);
		}
		activity.onRefreshCancelled(link);
	}

	public void resumeRefreshes() {
		// Only when paused: hrefs that were in flight are posted again at once and the set is
		// cleared, so their tasks are not skipped. Tasks removed by cancelAll are not reposted
		// here.
		if (paused) {
			for (Object entry : refreshedHrefs) {
				final RefreshTask task = (RefreshTask) pendingRefreshes.get(entry);
				if (task != null) {
					handler.removeCallbacks(task);
					handler.post(task);
				}
			}
			refreshedHrefs.clear();
		}
		paused = false;
	}

	/**
	 * Existing queued copies are removed before posting, so each pending task has a single
	 * callback on the handler.
	 */
	public void resumeAllRefreshes() {
		if (paused) {
			paused = false;
			refreshedHrefs.clear();
			for (Object runnable : pendingRefreshes.values()) {
				handler.removeCallbacks((Runnable) runnable);
				handler.post((Runnable) runnable);
			}
		}
	}

	/**
	 * The task object itself is the key for removeCallbacks, so the same instance is reused on
	 * every repost. origin becomes the request kind.
	 */
	private class RefreshTask implements Runnable {

        private final ISirenLink link;
        private final String origin;
		private final long delayMillis;
		private final INavigableEntity.Strategy strategy;

		public RefreshTask(ISirenLink link, INavigableEntity.Strategy strategy, String origin, long delayMillis) {
			this.link = link;
            this.origin = origin;
			this.delayMillis = delayMillis;
			this.strategy = strategy;
		}

		@Override
		public void run() {
			String href = link.getHref();
			// A task whose href was removed by cancelRefresh or reset does nothing and is not
			// reposted, which ends its loop.
			if (pendingRefreshes.containsKey(href)) {
				if (paused) {
				    // try again in a debounce time
					handler.removeCallbacks(this);
					handler.postDelayed(this, DEBOUNCE_MILLIS);
				} else if (!refreshedHrefs.contains(href)) {
					refreshedHrefs.add(href);
					SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
							.navigableComponent(link)
							.strategy(SirenModelUtil.getStrategy(link, strategy))
							.kind(origin)
							.build();
					activity.getSirenNavigator().navigate(request);
				}
			}
		}
	}
}
