/*
 * Contract for the current navigation request. navigate takes a request plus a default rel,
 * saveState and restoreState carry the state through a Bundle, clear drops it, and getParams
 * exposes a Map.
 */
package it.galrivex.mobile.commonassets.util;

import android.os.Bundle;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import java.util.Map;

/**
 * save and restore current request, navigations data
 */
public interface RequestRepository {

    void navigate(ISirenUseCasesExecutor.INavigationRequest request, String defaultRel);

    void saveState(Bundle state);

    void restoreState(Bundle state);

    void clear();

    Map getParams();
}
