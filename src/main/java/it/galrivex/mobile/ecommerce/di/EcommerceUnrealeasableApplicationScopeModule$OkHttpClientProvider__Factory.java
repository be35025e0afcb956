/*
 * Builds an OkHttpClientProvider by resolving the Application, AppBuildConfig,
 * EcommerceBasicAuthCredentials and EncryptedSharedPreferencesManager from the requesting scope
 * and passing them positionally. The target scope is the incoming one, and every annotation query
 * returns false.
 */
package it.galrivex.mobile.ecommerce.di;

import android.app.Application;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.ecommerce.EcommerceBasicAuthCredentials;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$OkHttpClientProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.OkHttpClientProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.OkHttpClientProvider createInstance(Scope scope) {
        // Resolving EncryptedSharedPreferencesManager here goes through its own singleton-marked
        // provider, so the first OkHttpClient request also creates that manager if nothing has
        // yet.
        Scope targetScope = this.getTargetScope(scope);
        return new EcommerceUnrealeasableApplicationScopeModule.OkHttpClientProvider(
                targetScope.getInstance(Application.class),
                targetScope.getInstance(AppBuildConfig.class),
                targetScope.getInstance(EcommerceBasicAuthCredentials.class),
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
