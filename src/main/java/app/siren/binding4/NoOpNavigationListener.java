/*
 * A navigation view that ignores every event it receives. Every callback that returns nothing has
 * an empty body. The queries return fixed answers: never loading, and the conditional-update-cache
 * strategy. The one exception is skipInitialConfiguration, which returns the flag passed to the
 * constructor. This lets a caller that must supply a NavigableEntityView still choose whether
 * initial configuration is skipped.
 */
package app.siren.binding4;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import app.contract.NavigableEntityView;

/**
 * Listener "no-op" per la navigazione Siren.
 */
public class NoOpNavigationListener implements NavigableEntityView {

    /**
     * Fixed at construction and returned unchanged by skipInitialConfiguration.
     */
    private final boolean skipInitial;

    public NoOpNavigationListener(boolean skipInitial) {
        this.skipInitial = skipInitial;
    }

    @Override
    public void showEntity(INavigableEntity entity, String url) {
        // No-op
    }

    @Override
    public void showError(String message) {
        // No-op
    }

    @Override
    public void showMessage(String message) {
        // No-op
    }

    @Override
    public void handle(Object response) {
        // No-op
    }

    @Override
    public INavigableEntity.Strategy getNavigationStrategy() {
        // A constant: every caller gets the same strategy, whatever entity is being shown.
        return INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE;
    }

    @Override
    public void onRequestFailed(ConnectivityListener.ConnectivityState state) {
        // No-op
    }

    @Override
    public void onEntityError(INavigableEntity entity, Exception exception) {
        // No-op
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity data) {
        // No-op
    }

    @Override
    public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception exception) {
        // No-op
    }

    @Override
    public boolean skipInitialConfiguration() {
        return skipInitial;
    }

    @Override
    public boolean isLoading() {
        // Always false, because this listener never starts or tracks any loading.
        return false;
    }
}
