/*
 * Builds the provider behind the ComponentMarker binding: it fetches a Context, the shared
 * SirenCache and the AppBuildConfig from the requesting scope and passes them in that order to the
 * constructor, which the provider later forwards to EcommerceSettingsUrlHandler.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import cache.SirenCache;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$EcommerceSettingsUrlHandlerProvider__Factory implements Factory<EcommerceApplicationScopeModule.EcommerceSettingsUrlHandlerProvider> {
  @Override
  public EcommerceApplicationScopeModule.EcommerceSettingsUrlHandlerProvider createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    // Fetching the SirenCache may open the disk caches on first use, since DataCacheProvider does
    // that work in get(); later lookups reuse the kept instance.
    SirenCache param2 = targetScope.getInstance(SirenCache.class);
    AppBuildConfig param3 = targetScope.getInstance(AppBuildConfig.class);
    return new EcommerceApplicationScopeModule.EcommerceSettingsUrlHandlerProvider(param1, param2, param3);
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
