/*
 * Defines the navigation contract for Siren requests: a navigator that starts and cancels
 * requests, a resolver that turns a response entity into a follow-up request, and a view that is
 * told about progress, results and errors. A view is attached with subscribe and detached with
 * unsubscribe, and the navigator reports to it only while it is attached.
 */
package it.galrivex.mobile.commonassets.navigation;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

public interface SirenNavigator {

	boolean handleAction(String action);

	/**
	 * Cancels the running and queued requests of the given kind.
	 */
	void cancel(String kind);

	void subscribe(SirenNavigator.NavigatorView uiNavigator);
	void unsubscribe();

	void navigate(ISirenUseCasesExecutor.INavigationRequest navigationRequest);

	interface NavigationResolver {

		ISirenUseCasesExecutor.INavigationRequest resolveNavigation(ISirenLink currentLink,
																	ISirenUseCasesExecutor.INavigationRequest request,
																	ISirenEntity entity);

		/**
		 * The presenter checks this before calling resolveNavigation, and reports a null result
		 * from resolveNavigation through its error handling.
		 */
		boolean canResolve(ISirenEntity inputEntity);
	}

	interface NavigatorView {
		void onAction(String uri);

		void onNavigationError(Exception error, ISirenUseCasesExecutor.INavigationRequest request);

		void onFatalError(Exception error, ISirenUseCasesExecutor.INavigationRequest request);

		void onConfiguration(ISirenUseCasesExecutor.SirenResponse response);

		void onConfigurationUpdate(ISirenUseCasesExecutor.SirenResponse response);

		void onNavigating(ISirenUseCasesExecutor.INavigationRequest request);

		boolean isConnected();
		boolean isEntityHandled(ISirenEntity entity, INavigableEntity origin);
		void onSecurityError(ISirenUseCasesExecutor.INavigationRequest request);
		void onOffline(ISirenUseCasesExecutor.INavigationRequest request);

		ISirenLink getCurrentLink();
	}
}
