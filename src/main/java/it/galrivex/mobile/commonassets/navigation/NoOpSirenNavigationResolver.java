/*
 * Navigation resolver that resolves nothing: canResolve answers false for every entity, and
 * resolveNavigation returns null whatever link, request or entity it receives.
 */
package it.galrivex.mobile.commonassets.navigation;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import javax.inject.Inject;

public class NoOpSirenNavigationResolver implements SirenNavigator.NavigationResolver {

    @Inject
    public NoOpSirenNavigationResolver() {
        // Toothpick enables instantiation
    }

    @Override
    public ISirenUseCasesExecutor.INavigationRequest resolveNavigation(ISirenLink sourceLink,
                                                                       ISirenUseCasesExecutor.INavigationRequest navigationRequest,
                                                                       ISirenEntity entity) {
        // Null here means no request was produced, and this resolver gives that result for every
        // input.
        return null;
    }

    @Override
    public boolean canResolve(ISirenEntity entity) {
        return false;
    }
}
