/*
 * Builds CookiesPreferencesFragment for Toothpick. createInstance calls the no-argument
 * constructor and fills the @Inject fields through the member injector, using the incoming scope
 * unchanged as the target scope. Every annotation query answers false, so the factory keeps no
 * scoped or singleton instance and each call returns a new fragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth.cookies;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CookiesPreferencesFragment__Factory implements Factory<CookiesPreferencesFragment> {
    private MemberInjector<CookiesPreferencesFragment> memberInjector = new CookiesPreferencesFragment__MemberInjector();

    @Override public CookiesPreferencesFragment createInstance(Scope scope) {
        CookiesPreferencesFragment cookiesPreferencesFragment = new CookiesPreferencesFragment();
        Scope targetScope = getTargetScope(scope);
        // Injection finishes before the fragment is returned, so its fields are set before any
        // lifecycle call.
        memberInjector.inject(cookiesPreferencesFragment, targetScope);
        return cookiesPreferencesFragment;
    }

    @Override public boolean hasScopeAnnotation() {
        return false;
    }

    @Override public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override public boolean hasReleasableAnnotation() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
