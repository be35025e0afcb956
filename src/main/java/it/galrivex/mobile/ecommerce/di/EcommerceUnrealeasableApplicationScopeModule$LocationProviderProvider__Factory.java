/*
 * Constructs a LocationProviderProvider from the Context and AppBuildConfig resolved in the
 * requesting scope, passed in that order. The Context resolved here is the Application instance
 * bound by the module, and the provider still reduces it to the application context.
 * getTargetScope returns its argument, and no annotation flag is set.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$LocationProviderProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.LocationProviderProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.LocationProviderProvider createInstance(Scope scope) {
        Scope targetScope = this.getTargetScope(scope);
        return new EcommerceUnrealeasableApplicationScopeModule.LocationProviderProvider(
                targetScope.getInstance(Context.class),
                targetScope.getInstance(AppBuildConfig.class));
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
