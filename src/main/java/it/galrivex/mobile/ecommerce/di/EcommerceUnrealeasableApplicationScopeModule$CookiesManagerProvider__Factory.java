/*
 * Builds a CookiesManagerProvider for Toothpick by resolving a SharedPreferences and an
 * EncryptedSharedPreferencesManager from the given scope and passing them to its constructor in
 * that order. getTargetScope returns the scope unchanged, so both dependencies are looked up where
 * the request was made. Every annotation query answers false, so the factory adds no singleton,
 * scope or releasable handling of its own.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.SharedPreferences;

import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$CookiesManagerProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.CookiesManagerProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.CookiesManagerProvider createInstance(Scope scope) {
        Scope targetScope = this.getTargetScope(scope);
        return new EcommerceUnrealeasableApplicationScopeModule.CookiesManagerProvider(
                targetScope.getInstance(SharedPreferences.class),
                targetScope.getInstance(EncryptedSharedPreferencesManager.class));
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
