/*
 * NavigationState that records nothing. navigate, clear, saveState and restoreState have empty
 * bodies, and getParams always returns an empty map. Clearing it, saving it or restoring it
 * therefore has no visible effect.
 */
package it.galrivex.mobile.ecommerce.core;

import android.os.Bundle;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.util.NavigationState;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

public class EcommerceRequestRepository implements NavigationState {

    @Inject
    public EcommerceRequestRepository() {}

    @Override
    public void navigate(ISirenUseCasesExecutor.INavigationRequest request, String kind) {

    }

    @Override
    public Map<String, String> getParams() {
        // Collections.emptyMap is immutable, so callers that try to put entries get
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    @Override
    public void clear() {

    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }
}
