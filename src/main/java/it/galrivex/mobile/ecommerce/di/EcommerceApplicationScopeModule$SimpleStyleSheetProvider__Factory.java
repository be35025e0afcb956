/*
 * Creates the provider for the FieldResolver binding by resolving the Application and the
 * SirenCache from the requesting scope; the provider later reads drawable ids and font assets
 * through the Application.
 */
package it.galrivex.mobile.ecommerce.di;

import android.app.Application;

import cache.SirenCache;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$SimpleStyleSheetProvider__Factory implements Factory<EcommerceApplicationScopeModule.SimpleStyleSheetProvider> {
  @Override
  public EcommerceApplicationScopeModule.SimpleStyleSheetProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Application param1 = targetScope.getInstance(Application.class);
    // Looking up SirenCache can trigger DataCacheProvider.get() on first use, which opens the disk
    // caches and throws IllegalStateException if opening fails.
    SirenCache param2 = targetScope.getInstance(SirenCache.class);
    return new EcommerceApplicationScopeModule.SimpleStyleSheetProvider(param1, param2);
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
