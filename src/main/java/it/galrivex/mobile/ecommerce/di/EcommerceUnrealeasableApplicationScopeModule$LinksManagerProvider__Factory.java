/*
 * Creates a LinksManagerProvider from the AppBuildConfig found in the requesting scope. The module
 * binds AppBuildConfig to EcommerceAppBuildConfig as a singleton, so this provider sees the same
 * configuration as every other consumer. The target scope is the given scope, and all five
 * annotation checks return false.
 */
package it.galrivex.mobile.ecommerce.di;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$LinksManagerProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.LinksManagerProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.LinksManagerProvider createInstance(Scope scope) {
        return new EcommerceUnrealeasableApplicationScopeModule.LinksManagerProvider(
                this.getTargetScope(scope).getInstance(AppBuildConfig.class));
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
