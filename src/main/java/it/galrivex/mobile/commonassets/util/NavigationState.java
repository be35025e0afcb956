/*
 * Contract for recording navigation requests per key and carrying them across activity recreation.
 * navigate records a request under a key, getParams exposes the map, and saveState and
 * restoreState move it into and out of a Bundle.
 */
package it.galrivex.mobile.commonassets.util;

import android.os.Bundle;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import java.util.Map;

/**
 * The navigation requests an activity has made, grouped by key (the screen id), kept across
 * instance state.
 */
public interface NavigationState {

    void navigate(ISirenUseCasesExecutor.INavigationRequest request, String key);

    /**
     * The requests by key.
     */
    Map getParams();

    void clear();

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);
}
