package it.galrivex.mobile.ecommerce.fragment.preauth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory class for it.galrivex.mobile.ecommerce.fragment.preauth.RestyledLoginFragment
 */
public final class RestyledLoginFragment__Factory implements Factory<RestyledLoginFragment> {

/**
 * One member injector is reused for every RestyledLoginFragment this factory creates.
 */
private MemberInjector<RestyledLoginFragment> memberInjector = new RestyledLoginFragment__MemberInjector();

@Override
public boolean hasScopeAnnotation() {
    // Every annotation check returns false, so the fragment is unscoped and a new instance is
    // built on each call.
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
 * Creates a new instance of it.galrivex.mobile.ecommerce.fragment.preauth.RestyledLoginFragment using the passed {@link Scope}
 * and injects its members.
 *
 * @param scope the {@link Scope} to use to create an instance
 * @return an instance of it.galrivex.mobile.ecommerce.fragment.preauth.RestyledLoginFragment.
 */
@Override
public RestyledLoginFragment createInstance(Scope scope) {
    RestyledLoginFragment target = new RestyledLoginFragment();

    // Injection follows construction, so injected fields are still null in the constructor.
    Scope targetScope = getTargetScope(scope);

    memberInjector.inject(target, targetScope);

    return target;
}

/**
 * Compute the target {@link Scope} of {@link it.galrivex.mobile.ecommerce.fragment.preauth.RestyledLoginFragment }.
 *
 * @param currentScope the current scope
 * @return the computed target scope.
 */
@Override
public Scope getTargetScope(Scope currentScope) {
    // Unscoped, so the requesting scope is returned unchanged as the target scope.
    Scope targetScope = currentScope;
    

    return targetScope;
}
}
