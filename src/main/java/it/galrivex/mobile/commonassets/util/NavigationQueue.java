/*
 * Contract for an activity's pending navigation: push enqueues a link with its loading strategy
 * and activity kind. peek returns the head request, and remove and contains look entries up by
 * entity.
 */
package it.galrivex.mobile.commonassets.util;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

/**
 * The links an activity still has to load, served one at a time from the head.
 */
public interface NavigationQueue {

    void remove(INavigableEntity call);

    boolean contains(INavigableEntity call);

    boolean isEmpty();

    void clear();

    /**
     * Returns the head request, as the interface Javadoc states, without removing it; remove takes
     * it out.
     */
    ISirenUseCasesExecutor.INavigationRequest peek();

    void push(ISirenLink link, INavigableEntity.Strategy strategy, String activityKind);
}
