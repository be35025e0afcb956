/*
 * Drives Siren navigation for one attached view. navigate sends link requests asynchronously and
 * sends other requests with their parameters through the executor, each with its own
 * NavigationCallback. Successful responses come back to onSirenResponse, which either shows the
 * entity on the view, asks the resolver for a follow-up request that re-enters navigate, or resets
 * the executor and hands the entity to the link dispatcher. Failures go to handleError, which
 * picks the view callback from the callback's updated flag and the exception type. With no
 * subscribed view, navigation is only logged, and responses and errors are dropped.
 */
package it.galrivex.mobile.commonassets.navigation;

import logging.Logger;

import app.navigation2.SirenLinkHandler;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.NavigationResponse;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import siren.EntityException;

import app.navigation.transition.NavigationException;

public class SirenNavigatorPresenter implements SirenNavigator {
    private final ISirenUseCasesExecutor executor;
    private final NavigationResolver resolver;
    private final SirenLinkHandler dispatcher;

    /**
     * The only subscribed view; it is null between unsubscribe and the next subscribe, and each
     * use of it is guarded by a null check.
     */
    private NavigatorView view;

    public SirenNavigatorPresenter(ISirenUseCasesExecutor executor,
                                   NavigationResolver resolver,
                                   SirenLinkHandler dispatcher) {
        this.executor = executor;
        this.resolver = resolver;
        this.dispatcher = dispatcher;
    }

    /**
     * One callback per request. updated is false until the first response has been handled, so the
     * first success goes to onConfiguration and later ones to onConfigurationUpdate. Errors after
     * that point go to onNavigationError.
     */
    private class NavigationCallback implements ISirenUseCasesExecutor.ResponseCallback {
        private final SirenNavigatorPresenter presenter;
        private final String kind;
        private boolean updated;

        public NavigationCallback(SirenNavigatorPresenter presenter, String kind) {
            this.presenter = presenter;
            this.kind = kind;
            this.updated = false;
        }

        /**
         * Download progress is ignored.
         */
        @Override
        public void onProgress(long byteCount, long contentLength) {
        }

        /**
         * updated becomes true only when onSirenResponse returns normally, which includes its
         * early returns for no view or an offline entity; a NavigationException it throws, for
         * example from the dispatcher, is reported with the flag unchanged.
         */
        public final void handleSuccess(
                ISirenUseCasesExecutor.ExecutionResult result) {
            try {
                Logger.tag("send-now").log("SPLASH_TEST - SirenNavigatorCallback onSuccess() - %s",result.getResponse().getClassType());
                presenter.onSirenResponse(result, updated);
                updated = true;
            } catch (NavigationException e) {
                presenter.handleError(e, result.getRequest(), updated);
            }
        }

        @Override
        public void onSuccess(ISirenUseCasesExecutor.ExecutionResult result) {
            handleSuccess(result);
        }

        @Override
        public final void onError(ISirenUseCasesExecutor.INavigationRequest request, Exception e) {
            presenter.handleError(e, request, updated);
        }
    }

    /**
     * Builds a placeholder entity from the link's next-state class and first rel (the next
     * transition name when the link has no rel), with a self link to the same href, and delivers
     * it at once while the real request runs.
     */
    private void navigateToNextState(ISirenUseCasesExecutor.INavigationRequest request) {
        ISirenLink link = (ISirenLink) request.getNavigableComponent();
        String nextStateClass = link.getNextStateClass();
        String nextStateRel = CollectionUtils.getFirstOrNull(link.getRel());
        if(nextStateRel == null) {
            nextStateRel = ISirenObject.DefaultTransitionType.next.name();
        }
        ISirenLink self = ISirenLink.Builder.builder()
                .type("self")
                .addRel("self")
                .href(link.getHref())
                .build();

        ISirenEntity nextStateEntity = ISirenEntity.Builder.builder()
                .addClassType(nextStateClass)
                .addRel(nextStateRel)
                .addLinks(self).build();

        String kind = request.getKind();
        NavigationCallback callback = new NavigationCallback(this, kind);

        // Both deliveries share one callback, so the placeholder, handled synchronously here with
        // updated false, goes to onConfiguration, and an asynchronous result that arrives after it
        // is treated as an update.
        executor.executeAsync(request, callback);
        callback.handleSuccess(new NavigationResponse(request, nextStateEntity));
    }

    private void navigateToLink(ISirenUseCasesExecutor.INavigationRequest request) {
        String kind = request.getKind();
        NavigationCallback callback = new NavigationCallback(this, kind);
        this.executor.executeAsync(request, callback);
    }
    @Override
    public boolean handleAction(String uri) {
        // The action string also serves as the request kind, so pending requests of that kind are
        // cancelled before the view is told; the method always reports the action as handled.
        executor.cancelByKind(uri);

        if(view != null) {
            view.onAction(uri);
        }

        return true;
    }

    @Override
    public void cancel(String kind) {
        executor.cancelByKind(kind);
    }

    @Override
    public void subscribe(NavigatorView view) {
        // Only the first view is kept; a second subscribe is logged and ignored until unsubscribe
        // clears the field.
        if(this.view == null) {
            this.view = view;
        } else {
            Logger.log("You should call unsubscribe on view: %s", view);
        }
    }

    @Override
    public void unsubscribe() {
        view = null;
    }

    @Override
    public void navigate(ISirenUseCasesExecutor.INavigationRequest restRequest) {
        // Link requests go through navigateLink; any other component is executed with the
        // request's own parameters and additional parameters.
        if(restRequest.getNavigableComponent() instanceof ISirenLink) {
            navigateLink(restRequest);
        } else {
            navigateWithParameters(restRequest, restRequest.getParameters(), restRequest.getAdditionalParameters());
        }

        // cancelAll runs only after the new request has already been handed to the executor.
        if(restRequest.isInvalidateSessionCache()) {
            executor.cancelAll();
        }
    }

    protected void reset() {
        executor.reset();
    }


    /**
     * The view is told onNavigating before the executor is called, and no request is made while no
     * view is subscribed.
     */
    public void navigateWithParameters(ISirenUseCasesExecutor.INavigationRequest request, Map parameters, List additionalParameter) {
        if(view != null) {
            view.onNavigating(request);

            NavigationCallback callback = new NavigationCallback(this, request.getKind());
            this.executor.execute(request, parameters, additionalParameter, callback);
        } else {
            Logger.log("No Navigable view subscribed. Cannot navigate siren action.");
        }
    }

    /**
     * Checks run in order: drop when there is no view, offline notice when the entity is not
     * offline-enabled, display when the view handles it, resolver follow-up, then dispatch. An
     * entity that matches none of these, or a dispatchable one arriving as an update, is ignored.
     */
    protected void onSirenResponse(ISirenUseCasesExecutor.ExecutionResult result, boolean updated) throws NavigationException {
        if(view == null) {
            ISirenEntity entity = result.getResponse();
            if(entity != null) {
                Logger.log("No view attached. Skipping configuration %s", SirenModelUtil.getSelf(entity));
            }
            return;
        }

        ISirenUseCasesExecutor.INavigationRequest inputRequest = result.getRequest();
        ISirenEntity response = result.getResponse();

        if(!response.isOfflineEnabled()) {
            Logger.tag("send-now").log("SPLASH_TEST - offline %s", response.getClassType());
            view.onOffline(inputRequest);
            return;
        }

        if(view.isEntityHandled(response, inputRequest.getNavigableComponent())) {
            Logger.tag("send-now").log("SPLASH_TEST - Entity %s handled", response.getClassType());
            if(updated) {
                Logger.tag("send-now").log("SPLASH_TEST - onSirenConfigurationUpdate %s", response.getClassType());
                view.onConfigurationUpdate(result);
            } else {
                Logger.tag("send-now").log("SPLASH_TEST - onSirenConfiguration %s", response.getClassType());
                view.onConfiguration(result);
            }
        } else {
            if(resolver.canResolve(response)) {
                Logger.tag("send-now").log("SPLASH_TEST - canResolve %s", response.getClassType());
                // The follow-up request re-enters navigate and gets its own callback, so its first
                // response starts again with updated false.
                ISirenUseCasesExecutor.INavigationRequest nextRequest = resolver.resolveNavigation(view.getCurrentLink(), inputRequest, response);
                if(nextRequest != null) {
                    Logger.tag("send-now").log("SPLASH_TEST - navigate %s", response.getClassType());
                    navigate(nextRequest);
                } else {
                    Logger.tag("send-now").log("SPLASH_TEST - navigationException %s", response.getClassType());
                    handleError(new NavigationException("Fatal Error: cannot navigate to a new state."), inputRequest, updated);
                }
            } else if(dispatcher.canHandle(response) && !updated) {
                Logger.tag("send-now").log("SPLASH_TEST - dispatch %s", response.getClassType());
                reset();
                dispatcher.execute(view.getCurrentLink(), result);
            }
        }
    }

    /**
     * Callers must pass a request whose navigable component is an ISirenLink, as navigate checks.
     * The next-state shortcut is taken only when the request asks to follow the hint and the link
     * names a next-state class.
     */
    public void navigateLink(ISirenUseCasesExecutor.INavigationRequest restRequest) {
        if(view != null) {
            view.onNavigating(restRequest);
            ISirenLink link = (ISirenLink) restRequest.getNavigableComponent();
            String nextStateClass = link.getNextStateClass();
            if(restRequest.isFollowHint() && nextStateClass != null) {
                navigateToNextState(restRequest);
            } else {
                navigateToLink(restRequest);
            }
        } else {
            Logger.log("No Navigable view subscribed. Cannot navigate siren link.");
        }
    }

    /**
     * With no view subscribed, errors are dropped. Once a response has been handled, every error
     * goes to onNavigationError, whatever its type.
     */
    protected void handleError(Exception exception, ISirenUseCasesExecutor.INavigationRequest request, boolean updated) {
        if(view != null) {
            if(updated) {
                view.onNavigationError(exception, request);
            } else if(exception.getCause() instanceof SSLPeerUnverifiedException) {
                view.onSecurityError(request);
            } else {
                if(!view.isConnected() && exception instanceof EntityException) {
                    view.onOffline(request);
                }
                view.onFatalError(exception, request);
            }
        }
    }
}
