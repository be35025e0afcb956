/*
 * Defines the callbacks a screen implements to show navigable entities and to react to loading,
 * navigation, entity and connectivity failures. It extends EventBus.Subscriber, so an implementor
 * can be registered on the event bus. onConnectivityChanged is the only method with a default
 * body, so an implementor must supply every other method.
 */
package app.contract;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.util.EventBus;

/**
 * The navigation strategy and the skipInitialConfiguration and isLoading flags are queried from
 * the view, while the remaining methods push results or errors into it.
 */
public interface NavigableEntityView extends EventBus.Subscriber {

    void showEntity(INavigableEntity entity, String title);

    void showError(String titleResource);

    void showMessage(String toString);

    INavigableEntity.Strategy getNavigationStrategy();

    void onRequestFailed(ConnectivityListener.ConnectivityState state);

    /**
     * Receives each connectivity change while subscribed; views that do not care ignore it.
     */
    default void onConnectivityChanged(ConnectivityListener.ConnectivityState state) {
    }

    void onEntityError(INavigableEntity entity, Exception lastException);

    void onEntityLoaded(INavigableEntity entity, ISirenEntity entityData);

    void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception e);

    boolean skipInitialConfiguration();

    boolean isLoading();
}
