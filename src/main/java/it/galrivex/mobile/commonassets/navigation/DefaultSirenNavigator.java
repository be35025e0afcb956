/*
 * Routes navigation through the presenter while keeping foreground work one at a time: a request
 * whose kind starts with FOREGROUND_NAVIGATION_TAG and is not cancellable sets a shared flag in
 * foregroundTags before delegating. While that flag is set, further foreground requests are
 * dropped and actions with that prefix are refused. The flag is cleared when a foreground request
 * gets a response, ends in an error, or is cancelled by kind. Requests of any other kind go
 * straight to the superclass.
 */
package it.galrivex.mobile.commonassets.navigation;

import app.navigation.transition.NavigationException;
import app.navigation2.SirenLinkHandler;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Navigator that allows only one navigation at a time whose kind starts with
 * FOREGROUND_NAVIGATION_TAG.
 */
public class DefaultSirenNavigator extends SirenNavigatorPresenter {

	/**
	 * Used as a prefix test on request kinds and action names, and also as the only string ever
	 * stored in foregroundTags, so the set works as a single on/off flag.
	 */
	private static final String FOREGROUND_NAVIGATION_TAG = "FOREGROUND_NAVIGATION_TAG";

	/**
	 * Holds the FOREGROUND_NAVIGATION_TAG while such a navigation is running.
	 */
	private final Set<String> foregroundTags = new HashSet<String>();

	@Inject
	public DefaultSirenNavigator(ISirenUseCasesExecutor useCasesExecutor, SirenNavigator.NavigationResolver resolver,
			SirenLinkHandler linkHandler) {
		super(useCasesExecutor, resolver, linkHandler);
	}

	@Override
	public boolean handleAction(final String actionName) {
		// Returning false reports the action as not handled; only prefixed actions are refused,
		// and only while a non-cancellable foreground navigation is running.
		if (actionName.startsWith(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG)
				&& foregroundTags.contains(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG)) {
			// cannot handle action
			return false;
		}
		return super.handleAction(actionName);
	}

	@Override
	public void navigate(final ISirenUseCasesExecutor.INavigationRequest request) {
		if (!request.getKind().startsWith(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG)) {
			super.navigate(request);
			return;
		}

		// A blocking foreground navigation is already running, so this request is dropped, not
		// queued.
		if (foregroundTags.contains(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG)) {
			return;
		}

		this.reset();
		// Cancellable foreground requests never set the flag, so two cancellable ones in a row
		// both reach super.navigate.
		if (!request.isCancellable()) {
			foregroundTags.add(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG);
		}
		super.navigate(request);
	}

	@Override
	protected void onSirenResponse(ISirenUseCasesExecutor.ExecutionResult sirenResponse, boolean recoverable) throws NavigationException {
		// clear navigation tags
		if (sirenResponse.getRequest().getKind().startsWith(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG)) {
			// Cleared before delegating, so the flag is already released if super.onSirenResponse
			// throws NavigationException.
			foregroundTags.remove(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG);
		}
		// call back super
		super.onSirenResponse(sirenResponse, recoverable);
	}

	/**
	 * A cancelled call reports nothing, so cancelling the foreground kind also frees the flag.
	 */
	@Override
	public void cancel(final String kind) {
		super.cancel(kind);
		// The null check keeps cancel(null) from failing on startsWith here; the null kind is
		// still passed to the superclass first.
		if (kind != null && kind.startsWith(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG)) {
			foregroundTags.remove(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG);
		}
	}

	@Override
	protected void handleError(final Exception error, final ISirenUseCasesExecutor.INavigationRequest request,
			final boolean recoverable) {
		// call back super
		super.handleError(error, request, recoverable);
		// clear navigation tags
		if (request.getKind().startsWith(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG)) {
			// Runs only after the superclass has handled the error, and only for kinds with the
			// foreground prefix.
			foregroundTags.remove(DefaultSirenNavigator.FOREGROUND_NAVIGATION_TAG);
		}
	}

}
