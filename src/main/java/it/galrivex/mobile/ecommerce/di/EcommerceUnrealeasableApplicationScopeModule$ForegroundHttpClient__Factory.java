/*
 * Produces the ForegroundHttpClient provider by fetching the OkHttpClient bound in the requesting
 * scope and wrapping it. The module binds OkHttpClient with providesSingleton, so the provider
 * receives the shared client rather than a fresh one. The target scope is the incoming scope
 * itself, and every annotation flag is false.
 */
package it.galrivex.mobile.ecommerce.di;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$ForegroundHttpClient__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.ForegroundHttpClient> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.ForegroundHttpClient createInstance(Scope scope) {
        return new EcommerceUnrealeasableApplicationScopeModule.ForegroundHttpClient(
                this.getTargetScope(scope).getInstance(OkHttpClient.class));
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
