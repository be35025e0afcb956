/*
 * Creates HomeFragment instances for the Toothpick injector: createInstance builds the fragment
 * with its no-argument constructor and immediately fills its @Inject fields through
 * HomeFragment__MemberInjector, in the scope it was asked from. Every annotation query returns
 * false, so the factory declares the fragment as neither scoped, singleton nor releasable.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeFragment__Factory implements Factory<HomeFragment> {
    private MemberInjector<HomeFragment> memberInjector = new HomeFragment__MemberInjector();

    @Override
    public HomeFragment createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        HomeFragment fragment_ = new HomeFragment();
        memberInjector.inject(fragment_, targetScope);
        return fragment_;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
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

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }
}
