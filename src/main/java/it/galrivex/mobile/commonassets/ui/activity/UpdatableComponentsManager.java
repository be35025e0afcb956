/*
 * Routes downloaded Siren entities to the view components that subscribed for them, keyed by
 * screen identifier alone or by screen identifier plus href. Subscribe and unsubscribe requests
 * are first buffered in a concurrent queue by enqueueUpdate, which cancels opposite requests and
 * drops duplicates, and onReset drains that queue into the subscriptions map. onNavigate handles
 * each response: it resets fragment-manager stacks for foreground requests, persists the
 * navigation, hands the entity to handleEntity and, when no subscriber accepted it, asks the
 * fragment manager to navigate. A newly subscribed component triggers its first load through
 * loadFragment, queued while the activity is launching or started as a background navigation.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import app.contract.NavigableEntityScreen;
import app.contract.NavigableEntityView;
import logging.Logger;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;

/**
 * Dispatches navigation results to the {@link app.contract.NavigableEntityView} components subscribed by screen
 * identifier.
 */
public class UpdatableComponentsManager implements SirenUseCaseCallbacks {

    // the hosting activity
    private CommonBaseActivity           activity;
    /**
     * A Map that holds lists of {@link app.contract.NavigableEntityView} subscribed by screen identifier. The key of the
     * {@link Map} is the screen identifier, optionally followed by '@' and an href.
     */
    private Map                          subscriptions;
    /**
     * Resolves the href from requests and responses that becomes part of the lookup keys.
     */
    private ConfigurationHandler         configurationHandler;
    /**
     * Holds PendingUpdate records until onReset applies them in FIFO order.
     */
    private Queue<PendingUpdate>         pendingQueue;

    @Inject
    public UpdatableComponentsManager(CommonBaseActivity activity, ConfigurationHandler configurationHandler) {

        this.activity = activity;
        this.configurationHandler = configurationHandler;
        // A ConcurrentHashMap rejects null keys, so lookups need a non-null screen identifier
        // whenever the href is null.
        this.subscriptions = new ConcurrentHashMap<>();
        this.pendingQueue = new ConcurrentLinkedQueue<>();
    }

    private void enqueueUpdate(PendingUpdate update) {

        // Matches use isSameUpdate, so component, screen and href must all agree; at most one
        // matching entry can remain queued under the rules below.
        for (Iterator<PendingUpdate> it = pendingQueue.iterator(); it.hasNext(); ) {

            PendingUpdate pu = it.next();

            if (false == isSameUpdate(pu, update)) continue;

            final int pk = pu.getKind();
            final int k = update.getKind();

            // Example: a queued subscribe(home, null, A) followed by unsubscribe(home, null, A)
            // leaves neither in the queue, so A is never subscribed.
            if (pk == 0 && k == 1) {
                it.remove();
                return;
            }
            // Breaking instead of returning lets the new subscribe fall through to the add below,
            // replacing the queued unsubscribe.
            if (pk == 1 && k == 0) {
                it.remove();
                break;
            }

            // For equal kinds the earlier entry is kept and the new one is discarded.
            if (pk == k) return;
        }

        pendingQueue.add(update);
    }

    private String buildKey(String screenIdentifier, String href) {

        String k = screenIdentifier;
        if (href != null) {
            k += '@' + href;
        }
        return k;
    }

    private void configureFromFragment(final NavigableEntityScreen nef) {

        Logger.debug("Configuring updatable component %s via fragment bundle", nef.getClass().getSimpleName());

        // get href
        String href = nef.getSubtitle();
        // Screens without a subtitle href are not configured at all.
        if (href != null) {

            // create siren link
            SirenLink.Builder builder = ISirenLink.Builder.builder().href(href);

            // check if is a stay
            String actionLabel = nef.getActionLabel();
            // somehow workaround to detect if there is a rel tag in the siren_link.xml
            if (actionLabel != null && !actionLabel.equals(href)) {
                builder.addRel("stay");
            }
            ISirenLink navigableComponent = builder.build();

            // While the activity is launching the link is queued with the background tag instead
            // of being sent; after launch it is sent only when isEnabled2 returns false.
            if (activity.isLaunching()) {
                activity.getNavigationQueue().push(navigableComponent, nef.getNavigationStrategy(), activity.getBackgroundTag());
            } else if (!nef.isEnabled2()) {

                ImmutableSimpleNavigationRequest.Builder navReqBuilder = SimpleNavigationRequest.Builder.create()
                                                                                                        .navigableComponent(navigableComponent)
                                                                                                        .strategy(nef.getNavigationStrategy())
                                                                                                        .kind(activity.getBackgroundTag());

                //pause old navigation operations
                activity.getSirenNavigator().handleAction(activity.getForegroundTag());
                // Both pause steps run before startNavigation, so the new background request
                // starts after earlier foreground work has been paused.
                activity.getNavigationHelper().pauseRefreshes();

                activity.startNavigation(null, navReqBuilder.build());
            }
        }
    }

    private void configureFromRepository(String screenIdentifier, String href, NavigableEntityView nef) {

        Logger.debug("Configuring updatable component %s via requests repository", nef.getClass().getSimpleName());

        // The repository maps a screen identifier to a list of past navigation requests; a missing
        // entry means there is nothing to replay and nothing is logged.
        List value = (List) activity.getRequestsRepository().getParams().get(screenIdentifier);

        if (value != null) {

            final String s0 = buildKey(screenIdentifier, href);

            // Walks from the newest entry back, so the latest matching request wins.
            for (int i = value.size() - 1; i >= 0; i--) {

                final ISirenUseCasesExecutor.INavigationRequest r = (ISirenUseCasesExecutor.INavigationRequest) value.get(i);
                final String hf = configurationHandler.resolveHref(r.getNavigableComponent(), null);

                final String s1 = buildKey(screenIdentifier, hf);

                // Example: for screen news with a null href, s0 is just news, so the last request
                // in the list matches at once; with href h, a request matches only when its
                // resolved href equals h ignoring case.
                if (s0.equalsIgnoreCase(screenIdentifier) || s0.equalsIgnoreCase(s1)) {
                    if (activity.isLaunching()) {
                        activity.getNavigationQueue()
                                .push((ISirenLink) r.getNavigableComponent(), nef.getNavigationStrategy(), activity.getBackgroundTag());
                    } else if (!r.isFollowHint()) {

                        final SimpleNavigationRequest navigationRequest = SimpleNavigationRequest.Builder.create()
                                                                                                    .navigableComponent((ISirenLink) r.getNavigableComponent())
                                                                                                    .strategy(nef.getNavigationStrategy())
                                                                                                    .kind(activity.getBackgroundTag())
                                                                                                    .build();
                        //pause old navigation operations
                        activity.getSirenNavigator().handleAction(activity.getForegroundTag());
                        activity.getNavigationHelper().pauseRefreshes();

                        activity.startNavigation(null, navigationRequest);
                    }
                    // Returns after the first match whether or not anything was sent, so a matched
                    // follow-hint request after launch ends the search without any navigation.
                    return;
                }
            }

            Logger.debug("Cannot find updatable component subscribed for ('%s','%s')", screenIdentifier, href);
        }
    }

    private boolean containsSubscriber(String screenIdentifier, String href, NavigableEntityView fragment) {

        final String key = buildKey(screenIdentifier, href);
        // Adds the component to the list under the key; subscribe uses the returned flag to decide
        // whether to run the initial load.
        return CollectionUtils.addToMultiMap(subscriptions, key, fragment);
    }

    @SuppressWarnings("unchecked")
    private boolean notifySubscribers(INavigableEntity navigableEntity, ISirenEntity targetEntity, List<NavigableEntityView> fragments, boolean fromBackground) {

        final boolean isAppend = SirenModelUtil.isAppend(targetEntity, navigableEntity);
        boolean success = false;
        // given that we're calling onEntityLoaded inside a loop, we will create a copy of the List in order to
        // avoid ConcurrentModificationException during the foreach, if within a single onEntityLoaded invocation
        // some new subscribers are added to this List
        for (NavigableEntityView fragment : new ArrayList<>(fragments)) {

            // do not handle fragments that are not attached
            if (!isActive(fragment)) {
                continue;
            }

            // if !isAppend --> handle components in non-loading state
            // if isAppend --> handle components that are loading
            if (!isAppend && fragment.isLoading() || isAppend && !fragment.isLoading()) {
                continue;
            }

            // dispatch response to subscribers
            fragment.onEntityLoaded(navigableEntity, targetEntity);

            // once started, clear the modal stack when a foreground fragment outside of it has been updated
            if (!activity.isLaunching() && !fromBackground
                    && (fragment instanceof Fragment || fragment instanceof androidx.fragment.app.Fragment)
                    && activity.sirenFragmentManager.hasModalFragments() && !activity.isShownInModal(fragment)) {
                activity.sirenFragmentManager.clearModalStack();
            }

            // Success means at least one active component in the matching loading state received
            // the entity; an empty or fully filtered list returns false.
            success = true;
        }

        return success;
    }

    @SuppressWarnings("unchecked")
    private boolean hasSubscribers(String screenIdentifier, INavigableEntity navigableEntity, ISirenEntity targetEntity, boolean fromBackground) {

        // Only reports whether the keyed or plain-screen list is non-empty and notifies nobody,
        // which is how onNavigate treats follow-hint requests.
        String href = configurationHandler.resolveHref(navigableEntity, targetEntity);

        final String key = buildKey(screenIdentifier, href);
        List pairs = (List) subscriptions.get(key);
        List notifiables = (List) subscriptions.get(screenIdentifier);
        return (pairs != null && !pairs.isEmpty()) || (notifiables != null && !notifiables.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private boolean notifySubscribersFor(String screenIdentifier, INavigableEntity navigableEntity, ISirenEntity targetEntity, boolean fromBackground) {

        String href = configurationHandler.resolveHref(navigableEntity, targetEntity);

        boolean success = false;

        final String key = buildKey(screenIdentifier, href);
        // The keyed list and the plain-screen list are both notified, so a component subscribed
        // without an href also receives responses for every href of that screen.
        List pairs = (List) subscriptions.get(key);

        if (pairs != null && !key.isEmpty()) {

            success = notifySubscribers(navigableEntity, targetEntity, pairs, fromBackground);
        }

        final List notifiables = (List) subscriptions.get(screenIdentifier);
        if (notifiables != null && !notifiables.isEmpty()) {
            // The OR keeps success true if either list delivered the entity.
            success |= notifySubscribers(navigableEntity, targetEntity, notifiables, fromBackground);
        }

        return success;
    }

    private boolean isSameUpdate(PendingUpdate pu0, PendingUpdate pu1) {

        // Components compare with equals, screen and href ignoring case, and two null hrefs count
        // as equal; a null scope on the first update throws NullPointerException.
        boolean success = pu0.getComponent().equals(pu1.getComponent());
        success &= pu0.getScope().equalsIgnoreCase(pu1.getScope());
        String t0 = pu0.getTag();
        String t1 = pu1.getTag();

        success &= (t0 != null && t0.equalsIgnoreCase(t1)) || (t0 == null && t1 == null);

        return success;
    }

    private boolean startsWithKey(String key, String screenIdentifier) {

        return key.startsWith(screenIdentifier);
    }

    @Override
    public void onReset() {

        // Polls until the queue is empty, so updates added while draining are also applied before
        // returning.
        while (true) {

            if (pendingQueue.isEmpty()) break;

            PendingUpdate pu = pendingQueue.poll();

            // Only kinds 0 and 1 are created in this class; any other kind would be polled and
            // ignored.
            switch (pu.getKind()) {
                case 0:
                    // subscription request
                    subscribe(pu.getScope(), pu.getTag(), pu.getComponent());
                    break;
                case 1:
                    // unsubscription request
                    unsubscribe(pu.getScope(), pu.getTag(), pu.getComponent());
                    break;
            }
        }
    }

    @Override
    public boolean handleEntity(String screenIdentifier, boolean isBackground, INavigableEntity navigableEntity, ISirenEntity targetEntity) {

        boolean success;

        // Stay is checked first, so an entity that is both stay and append takes the
        // prefix-matching path.
        final boolean isAppend = SirenModelUtil.isAppend(targetEntity, navigableEntity);
        final boolean isStay = SirenModelUtil.isStay(targetEntity, navigableEntity);

        if (isStay) {
            // Stay responses go to every subscription whose key starts with the screen identifier,
            // and this path always reports success.
            success = notifyMatchingSubscribers(screenIdentifier, navigableEntity, targetEntity, isBackground);
        } else if (isAppend) {
            // Append results count as handled even when no component took them, so onNavigate
            // never falls back to fragment navigation for an appended page.
            success = true;
            notifySubscribersFor(screenIdentifier, navigableEntity, targetEntity, isBackground);
        } else {
            // Here success depends on at least one component accepting the entity.
            success = notifySubscribersFor(screenIdentifier, navigableEntity, targetEntity, isBackground);
        }

        return success;
    }

    @Override
    public boolean isValidRequest(String href, String screenIdentifier) {

        String key = buildKey(screenIdentifier, href);
        // Valid when either the plain-screen key or the screen@href key is present; unsubscribe
        // removes emptied lists, so those keys stop counting.
        return subscriptions.containsKey(screenIdentifier) || subscriptions.containsKey(key);
    }

    @Override
    public void enqueueSubscribe(String screenIdentifier, String href, NavigableEntityView fragment) {

        enqueueUpdate(new PendingUpdate(0, screenIdentifier, href, fragment));
    }

    @Override
    public void onNavigate(ISirenUseCasesExecutor.INavigationRequest request, ISirenEntity targetEntity) {

        String screenIdentifier = targetEntity.getNodeName();
        // Entities without a node name are dropped before any stack reset or persistence.
        if (screenIdentifier == null) {
            Logger.warn("Missing sirenClass in siren downloaded from url: %s.", screenIdentifier);
            return;
        }

        Logger.debug("Processing Siren targetEntity with class: %s", screenIdentifier);
        INavigableEntity navigableEntity = request.getNavigableComponent();

        final boolean isStart = SirenModelUtil.isStart(navigableEntity, targetEntity);
        final boolean isShow = SirenModelUtil.isShow(navigableEntity, targetEntity);
        final boolean resetAllFragment = SirenModelUtil.isClearModalStack(navigableEntity, targetEntity);
        final boolean resetAllFragmentToTaggedFragment = SirenModelUtil.isResetToTaggedFragmentEnabled(navigableEntity,
                                                                                                          targetEntity);
        // handle pending fragments when reset or start are involved
        final boolean fromBackground = activity.getBackgroundTag().equalsIgnoreCase(request.getKind());

        // Request kinds are compared with the foreground and background tags ignoring case. For
        // foreground requests the stack is reset to the tagged fragment first, then modals are
        // cleared for clear-modal, start or show, then history is cleared for start or show.
        if (activity.getForegroundTag().equalsIgnoreCase(request.getKind())) {

            SirenFragmentManager fm = activity.getSirenFragmentManager();
            if (resetAllFragmentToTaggedFragment) {
                fm.resetToTaggedFragment();
            }

            if (resetAllFragment || isStart || isShow) {
                fm.clearModalStack();
            }

            if (isStart || isShow) {
                fm.clearHistory();
            }
        }

        boolean isAppend = SirenModelUtil.isAppend(targetEntity, navigableEntity);
        // Only non-append foreground responses are persisted; background responses and appended
        // pages are not.
        if (!isAppend && !fromBackground) {
            activity.persistNavigation(request, screenIdentifier, targetEntity);
        }

        boolean success;
        // Follow-hint requests only check for subscribers and never deliver the entity here.
        if (request.isFollowHint()) {
            success = hasSubscribers(screenIdentifier, navigableEntity, targetEntity, fromBackground);
        } else {
            // In this branch isFollowHint is false, so the condition always holds and handleEntity
            // always runs.
            success = isAppend || !request.isFollowHint()
                      ? handleEntity(screenIdentifier, fromBackground, navigableEntity, targetEntity)
                      : false;
        }

        // Fallback navigation runs only for foreground responses that no subscriber accepted and
        // for which hasCachedRoute is false.
        if (!fromBackground && !success && !hasCachedRoute(targetEntity)) {
            // no subscriber consumed the entity: let the fragment manager navigate to it
            navigateWithOrigin(request, targetEntity);
        }
    }

    @Override
    public Map getFragments() {

        // Returns the live subscription map rather than a copy, so callers see and can change the
        // current subscriptions.
        return subscriptions;
    }

    @Override
    public void loadFragment(String screenIdentifier, String href, NavigableEntityView nef) {

        // Screens configure themselves from their own subtitle href; other views replay a matching
        // stored request.
        if (nef instanceof NavigableEntityScreen) {
            configureFromFragment((NavigableEntityScreen) nef);
        } else {
            configureFromRepository(screenIdentifier, href, nef);
        }
    }

    @Override
    public void enqueueUnsubscribe(String screenIdentifier, String href, NavigableEntityView fragment) {

        enqueueUpdate(new PendingUpdate(1, screenIdentifier, href, fragment));
    }

    protected void subscribe(String screenIdentifier, String href, NavigableEntityView fragment) {

        // Inactive components are dropped rather than re-queued, so they must subscribe again
        // later to receive updates.
        if (isActive(fragment)) {

            boolean containsSubscriber = containsSubscriber(screenIdentifier, href, fragment);

            // skipInitialConfiguration lets a component subscribe without triggering loadFragment.
            if (containsSubscriber && !fragment.skipInitialConfiguration()) {
                loadFragment(screenIdentifier, href, fragment);
            }
        } else {
            Logger.debug("Updatable component '%s' is inactive. Skipping subscription.", fragment);
        }
    }

    @SuppressWarnings("unchecked")
    protected void unsubscribe(String screenIdentifier, String href, NavigableEntityView fragment) {

        final String key = buildKey(screenIdentifier, href);
        // The key is null only when both the screen identifier and the href are null.
        if (key != null) {
            final List notifiables = (List) subscriptions.get(key);
            if (notifiables != null && !notifiables.isEmpty()) {
                final Iterator iterator = notifiables.iterator();
                while (iterator.hasNext()) {
                    // Only the first equal entry is removed, so a component listed twice stays
                    // subscribed once.
                    if (fragment.equals((NavigableEntityView) iterator.next())) {
                        iterator.remove();
                        break;
                    }
                }

                if (notifiables.isEmpty()) {
                    // Empty lists are removed so isValidRequest and hasSubscribers stop matching
                    // this key.
                    subscriptions.remove(key);
                }

            }
        }
    }

    @SuppressWarnings("unchecked")
    protected boolean notifyMatchingSubscribers(String screenIdentifier, INavigableEntity navigableEntity, ISirenEntity targetEntity, boolean fromBackground) {

        // match initial part of the selected fragment href (original String screenIdentifier) with staying fragment CONFIGURATION HREFs
        // for example original String screenIdentifier = http://config.example/tab1/list1/
        // staying fragments may be:
        // http://config.example/tab1/list1/favorites
        // http://config.example/tab1/list1/recents

        // notify updatable component to be updated
        for (Map.Entry<String, List<Object>> entry : ((Set<Map.Entry<String, List<Object>>>) subscriptions.entrySet())) {

            String compositeHref = entry.getKey();
            if (startsWithKey(compositeHref, screenIdentifier)) {
                List notifiables = entry.getValue();
                // ConcurrentHashMap iteration does not throw ConcurrentModificationException if
                // notified components change subscriptions during this loop.
                notifySubscribers(navigableEntity, targetEntity, notifiables, fromBackground);
            }
        }

        // Always true, even when no key matched or no component accepted the entity.
        return true;
    }

    protected boolean isActive(NavigableEntityView fragment) {

        // Only AndroidX fragments are checked: they count as active when their view exists and its
        // parent is visible; any other type, including platform fragments, is treated as active.
        if (fragment instanceof androidx.fragment.app.Fragment) {
            View view = ((androidx.fragment.app.Fragment) fragment).getView();
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                return parent != null && parent.getVisibility() == View.VISIBLE;
            }
            return false;
        }

        return true;
    }

    protected void navigateWithOrigin(ISirenUseCasesExecutor.INavigationRequest navigationRequest, ISirenEntity targetEntity) {

        boolean originCleared = false;
        boolean hasOrigin = false;

        // Both origin flags stay false unless the request carries origin information.
        if (navigationRequest instanceof INavigationRequestWithOrigin) {
            originCleared = ((INavigationRequestWithOrigin) navigationRequest).isOriginCleared();
            hasOrigin = ((INavigationRequestWithOrigin) navigationRequest).hasOrigin();
        }

        activity.getSirenFragmentManager().navigateTo(navigationRequest.getNavigableComponent(), navigationRequest.getOptions(), hasOrigin, targetEntity, originCleared);
    }

    protected boolean hasCachedRoute(ISirenEntity targetEntity) {

        SirenFragmentManager fm = activity.getSirenFragmentManager();

        String screenIdentifier = targetEntity.getNodeName();
        ISirenLink self = SirenModelUtil.getSelf(targetEntity);
        // Tries the entity's self href first, then falls back to the screen identifier alone, so a
        // missing or empty self link can still match.
        boolean isSameLocation = self != null && !StringUtils.isNullOrEmpty(self.getHref()) &&
                                 fm.isSameLocation(screenIdentifier, self.getHref());
        if (!isSameLocation) {
            isSameLocation = fm.isSameLocation(screenIdentifier, null);
        }

        return isSameLocation;
    }

    /**
     * Immutable record of a buffered subscription change, where kind 0 subscribes and 1
     * unsubscribes, scope holds the screen identifier and tag holds the href.
     */
    private static class PendingUpdate {

        // 0 - subscribe
        // 1 - unsubscribe
        private final int                  kind;
        private final String               scope;
        private final String               tag;
        private final NavigableEntityView  component;

        PendingUpdate(int kind, String screenIdentifier, String href, NavigableEntityView fragment) {

            this.kind = kind;
            this.scope = screenIdentifier;
            this.tag = href;
            this.component = fragment;
        }

        public NavigableEntityView getComponent() {

            return component;
        }

        public String getTag() {

            return tag;
        }

        public int getKind() {

            return kind;
        }

        public String getScope() {

            return scope;
        }
    }
}
