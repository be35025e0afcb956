/*
 * Keeps navigation requests in a last-in, first-out deque: push adds at the front and peek returns
 * that newest request without removing it. Requests are identified by href, compared ignoring
 * case, both to refuse duplicates on push and to find the one to drop in remove.
 */
package it.galrivex.mobile.commonassets.util;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * This {@link NavigationQueue} implementation uses a simple push pop mechanism for queueing requests,
 * ensuring no duplicate is added to the queue.
 */
public class NavigationRequestQueue implements NavigationQueue {

    /**
     * Every queued request holds an ISirenLink with a non-null href, as push checks; remove and
     * contains cast to ISirenLink and rely on this.
     */
    private final Deque<ISirenUseCasesExecutor.INavigationRequest> requests = new ArrayDeque<>();

    @Override
    public void remove(INavigableEntity call) {

        Iterator<ISirenUseCasesExecutor.INavigationRequest> iterator = getRequests().iterator();

        // Stops at the first match from the newest end, so at most one request is removed; e.g. a
        // queued "/home" is removed by a call with href "/HOME".
        while (iterator.hasNext()) {
            ISirenLink iSirenLink = (ISirenLink) iterator.next().getNavigableComponent();
            if (iSirenLink.getHref().equalsIgnoreCase(call.getHref())) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public boolean contains(INavigableEntity call) {
        for (ISirenUseCasesExecutor.INavigationRequest iterable_element : getRequests()) {
            final String entityHref = call.getHref();
            final String iterableHref = ((ISirenLink) iterable_element.getNavigableComponent()).getHref();

            // A null or empty entity href never matches, so such entities are never reported as
            // queued.
            if (!StringUtils.isNullOrEmpty(entityHref) && entityHref.equalsIgnoreCase(iterableHref)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isEmpty() {
        return requests.isEmpty();
    }

    @Override
    public void clear() {
        requests.clear();
    }

    @Override
    public ISirenUseCasesExecutor.INavigationRequest peek() {
        // Null when the queue is empty.
        return requests.peek();
    }

    @Override
    public void push(ISirenLink link, INavigableEntity.Strategy strategy, String activityKind) {
        SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
                .navigableComponent(link)
                .strategy(strategy)
                .kind(activityKind)
                .build();

        // The request is already built, but a null href throws before enqueue, leaving the queue
        // unchanged.
        if (link.getHref() == null) {
            Logger.d("Configuration links cannot be null: %s", getClass().getSimpleName());
            throw new IllegalArgumentException("Error: configuration links cannot be null");
        }

        enqueue(request);
    }

    /**
     * Pushes the request unless a request with the same href is already queued.
     */
    private void enqueue(ISirenUseCasesExecutor.INavigationRequest request) {
        if (!contains(request.getNavigableComponent())) {
            requests.push(request);
        }
    }

    private Iterable<ISirenUseCasesExecutor.INavigationRequest> getRequests() {
        return requests;
    }
}
