/*
 * Supplies delivery fragments to the dependency injector. createInstance always constructs a new
 * fragment and has the member injector fill its fields from the scope, which getTargetScope
 * returns unchanged. Every annotation flag reports false, so no scope, singleton or releasable
 * rule applies.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RestyledCheckoutDeliveryV2Fragment__Factory implements Factory<RestyledCheckoutDeliveryV2Fragment> {
    private MemberInjector<RestyledCheckoutDeliveryV2Fragment> memberInjector = new RestyledCheckoutDeliveryV2Fragment__MemberInjector();

    @Override
    public RestyledCheckoutDeliveryV2Fragment createInstance(Scope scope) {
        scope = getTargetScope(scope);
        RestyledCheckoutDeliveryV2Fragment fragment = new RestyledCheckoutDeliveryV2Fragment();
        // Fields are filled before the fragment is returned, so they are set before any lifecycle
        // call.
        memberInjector.inject(fragment, scope);
        return fragment;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }
}
