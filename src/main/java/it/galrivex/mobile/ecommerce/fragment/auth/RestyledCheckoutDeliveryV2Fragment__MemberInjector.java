/*
 * Fills the delivery fragment's injected fields from a scope. The base fragment's injector runs
 * first, then the resolver and tracker are fetched from the scope and assigned straight to the
 * package-private fields.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.siren.resolve.ChildResolver;
import tracking.EcommerceTracker;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RestyledCheckoutDeliveryV2Fragment__MemberInjector implements MemberInjector<RestyledCheckoutDeliveryV2Fragment> {
    private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

    @Override
    public void inject(RestyledCheckoutDeliveryV2Fragment target, Scope scope) {
        // Runs first, so base class members are in place before the subclass fields.
        superMemberInjector.inject(target, scope);
        target.spathExecuter = scope.getInstance(ChildResolver.class);
        target.tracker = scope.getInstance(EcommerceTracker.class);
    }

}
