/*
 * Creates FiltersSubCategoryFragment instances for the Toothpick injector: createInstance builds
 * the fragment with its no-argument constructor and immediately fills its @Inject fields through
 * FiltersSubCategoryFragment__MemberInjector, in the same scope it was asked from. Every
 * annotation query returns false, so the factory declares the fragment as neither scoped,
 * singleton nor releasable.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FiltersSubCategoryFragment__Factory implements Factory<FiltersSubCategoryFragment> {
    private MemberInjector<FiltersSubCategoryFragment> memberInjector
        = new FiltersSubCategoryFragment__MemberInjector();

    @Override
    public FiltersSubCategoryFragment createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        FiltersSubCategoryFragment fragment_ = new FiltersSubCategoryFragment();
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
