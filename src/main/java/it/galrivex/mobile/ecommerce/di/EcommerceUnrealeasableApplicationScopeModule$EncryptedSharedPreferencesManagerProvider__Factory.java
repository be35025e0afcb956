/*
 * Creates an EncryptedSharedPreferencesManagerProvider for Toothpick, handing its constructor the
 * Application resolved from the requesting scope. getTargetScope returns that scope as is, and all
 * five annotation checks return false. Whether the resulting manager is shared is decided by the
 * module binding, which marks it providesSingleton, not by this factory.
 */
package it.galrivex.mobile.ecommerce.di;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$EncryptedSharedPreferencesManagerProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.EncryptedSharedPreferencesManagerProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.EncryptedSharedPreferencesManagerProvider createInstance(Scope scope) {
        return new EcommerceUnrealeasableApplicationScopeModule.EncryptedSharedPreferencesManagerProvider(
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
