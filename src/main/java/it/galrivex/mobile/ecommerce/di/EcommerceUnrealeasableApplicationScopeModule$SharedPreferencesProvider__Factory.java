/*
 * Creates a SharedPreferencesProvider from the Application resolved in the requesting scope. Only
 * the provider is made here. The preferences themselves, with their key derivation and legacy
 * migration, are built later when Toothpick calls the provider's get. The scope is used as is, and
 * every annotation check returns false.
 */
package it.galrivex.mobile.ecommerce.di;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$SharedPreferencesProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.SharedPreferencesProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.SharedPreferencesProvider createInstance(Scope scope) {
        return new EcommerceUnrealeasableApplicationScopeModule.SharedPreferencesProvider(
                this.getTargetScope(scope).getInstance(Application.class));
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
