package it.galrivex.mobile.ecommerce.fragment.lanrero;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory class for it.galrivex.mobile.ecommerce.fragment.lanrero.LanreRoFragment
 */
public final class LanreRoFragment__Factory implements Factory<LanreRoFragment> {

/**
 * One member injector is shared by every instance this factory creates.
 */
private MemberInjector<LanreRoFragment> memberInjector = new LanreRoFragment__MemberInjector();

@Override
public boolean hasScopeAnnotation() {
    // All annotation checks return false, so the fragment is unscoped and a new instance is built
    // on every request.
    return false;
    }

@Override
public boolean hasSingletonAnnotation() {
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
public boolean hasProvidesReleasableAnnotation() {
    return false;
    }

/**
 * Creates a new instance of it.galrivex.mobile.ecommerce.fragment.lanrero.LanreRoFragment using the passed {@link Scope}
 * and injects its members.
 *
 * @param scope the {@link Scope} to use to create an instance
 * @return an instance of it.galrivex.mobile.ecommerce.fragment.lanrero.LanreRoFragment.
 */
@Override
public LanreRoFragment createInstance(Scope scope) {
    LanreRoFragment target = new LanreRoFragment();

    // Injection runs after the constructor, so injected fields are still null inside the
    // fragment's constructor.
    Scope targetScope = getTargetScope(scope);

    memberInjector.inject(target, targetScope);

    return target;
}

/**
 * Compute the target {@link Scope} of {@link it.galrivex.mobile.ecommerce.fragment.lanrero.LanreRoFragment }.
 *
 * @param currentScope the current scope
 * @return the computed target scope.
 */
@Override
public Scope getTargetScope(Scope currentScope) {
    // With no scope annotation, the fragment is injected from whatever scope requested it.
    Scope targetScope = currentScope;
    

    return targetScope;
}
}
