/*
 * Fills the summary fragment's injected fields from a scope. The base fragment's injector runs
 * first, then the use-case executor, resolver and dialog factory are fetched from the scope and
 * assigned to the package-private fields.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RestyledCheckoutSummaryFragment__MemberInjector implements MemberInjector<RestyledCheckoutSummaryFragment> {
    private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

    @Override
    public void inject(RestyledCheckoutSummaryFragment target, Scope scope) {
        // Runs first, so base class members are in place before the subclass fields.
        superMemberInjector.inject(target, scope);
        target.sirenUseCasesExecutor = scope.getInstance(ISirenUseCasesExecutor.class);
        target.spathExecuter = scope.getInstance(ChildResolver.class);
        target.dialogBuilder = scope.getInstance(DialogFactory.class);
    }

}
