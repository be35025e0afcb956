/*
 * Supplies summary fragments to the dependency injector. createInstance always constructs a new
 * fragment and injects its fields from the scope, which getTargetScope passes through unchanged.
 * Every annotation flag reports false, so no scope, singleton or releasable rule applies.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RestyledCheckoutSummaryFragment__Factory implements Factory<RestyledCheckoutSummaryFragment> {
    private MemberInjector<RestyledCheckoutSummaryFragment> memberInjector = new RestyledCheckoutSummaryFragment__MemberInjector();

    @Override
    public RestyledCheckoutSummaryFragment createInstance(Scope scope) {
        scope = getTargetScope(scope);
        RestyledCheckoutSummaryFragment fragment = new RestyledCheckoutSummaryFragment();
        // Injection completes before the fragment is handed out, so its fields are set before any
        // lifecycle call.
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
