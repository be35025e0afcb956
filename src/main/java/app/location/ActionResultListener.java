/*
 * Implements NavigableEntityView with nearly every callback left empty, so it never shows entities
 * or reacts to load, navigation or connectivity failures. It reports itself as idle and as
 * skipping initial configuration, and it asks for BYPASS_CACHE. All of its visible effects go to
 * the fragment it was built with.
 */
package app.location;

import app.contract.NavigableEntityView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.ui.fragment.SirenDataFragment;

/**
 * Subscribed by a page to the channels of an action's outcome (popup results, alerts, an added
 * product): when such a result arrives the page reloads its own entity, and messages and errors
 * are shown by the page. It is a separate subscriber so the page keeps its own subscription.
 */
public class ActionResultListener implements NavigableEntityView {
    private final SirenDataFragment fragment;

    public ActionResultListener(SirenDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(Object event) {
    }

    @Override
    public void showEntity(INavigableEntity entity, String title) {
    }

    @Override
    public void showError(String titleResource) {
        fragment.showError(titleResource);
    }

    @Override
    public void showMessage(String message) {
        fragment.showMessage(message);
    }

    @Override
    public INavigableEntity.Strategy getNavigationStrategy() {
        return INavigableEntity.Strategy.BYPASS_CACHE;
    }

    @Override
    public void onRequestFailed(ConnectivityListener.ConnectivityState state) {
    }

    @Override
    public void onEntityError(INavigableEntity entity, Exception lastException) {
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity entityData) {
        // isAdded is false once the fragment is detached from its activity, and in that case no
        // reload is attempted.
        if (fragment.isAdded()) {
            fragment.reloadSelf();
        }
    }

    @Override
    public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception e) {
    }

    /**
     * These are constant answers: callers always see this listener as idle and as needing no
     * setup.
     */
    @Override
    public boolean skipInitialConfiguration() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
