/*
 * Builds an ImageLoaderProvider by resolving a Context, the OkHttpClient, a UrlResolver and a
 * named ExecutorService from the requesting scope. The scope is used unchanged, and every
 * annotation flag is false.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import siren.UrlResolver;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$ImageLoaderProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.ImageLoaderProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.ImageLoaderProvider createInstance(Scope scope) {
        Scope targetScope = this.getTargetScope(scope);
        return new EcommerceUnrealeasableApplicationScopeModule.ImageLoaderProvider(
                targetScope.getInstance(Context.class),
                targetScope.getInstance(OkHttpClient.class),
                targetScope.getInstance(UrlResolver.class),
                targetScope.getInstance(ExecutorService.class, "it.galrivex.mobile.commonassets.Siren.Background"));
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
