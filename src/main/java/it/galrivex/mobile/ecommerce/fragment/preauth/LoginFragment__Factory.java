package it.galrivex.mobile.ecommerce.fragment.preauth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory class for it.galrivex.mobile.ecommerce.fragment.preauth.LoginFragment
 */
public final class LoginFragment__Factory implements Factory<LoginFragment> {

/**
 * One member injector is shared by every LoginFragment this factory creates.
 */
private MemberInjector<LoginFragment> memberInjector = new LoginFragment__MemberInjector();

@Override
public boolean hasScopeAnnotation() {
    // Every annotation check returns false, so LoginFragment is unscoped and each call builds a
    // new instance.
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
 * Creates a new instance of it.galrivex.mobile.ecommerce.fragment.preauth.LoginFragment using the passed {@link Scope}
 * and injects its members.
 *
 * @param scope the {@link Scope} to use to create an instance
 * @return an instance of it.galrivex.mobile.ecommerce.fragment.preauth.LoginFragment.
 */
@Override
public LoginFragment createInstance(Scope scope) {
    LoginFragment target = new LoginFragment();

    // Injection runs after the constructor, so injected fields are null until createInstance
    // returns.
    Scope targetScope = getTargetScope(scope);

    memberInjector.inject(target, targetScope);

    return target;
}

/**
 * Compute the target {@link Scope} of {@link it.galrivex.mobile.ecommerce.fragment.preauth.LoginFragment }.
 *
 * @param currentScope the current scope
 * @return the computed target scope.
 */
@Override
public Scope getTargetScope(Scope currentScope) {
    // Unscoped, so the requesting scope is used as the target scope unchanged.
    Scope targetScope = currentScope;
    

    return targetScope;
}
}
