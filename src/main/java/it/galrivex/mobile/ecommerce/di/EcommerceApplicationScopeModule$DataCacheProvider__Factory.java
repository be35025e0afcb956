/*
 * Creates the provider that opens the on-disk caches behind SirenCache: createInstance resolves a
 * Context, the AppBuildConfig and the SirenSerializer from the requesting scope and passes them to
 * the constructor, which keeps only the application context.
 */
package it.galrivex.mobile.ecommerce.di;

import siren.io.SirenSerializer;

import android.content.Context;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$DataCacheProvider__Factory implements Factory<EcommerceApplicationScopeModule.DataCacheProvider> {
  @Override
  public EcommerceApplicationScopeModule.DataCacheProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    AppBuildConfig param2 = targetScope.getInstance(AppBuildConfig.class);
    // The serializer is only stored at this point; it reaches SirenCacheImpl when the provider's
    // get() runs, after both disk caches are open.
    SirenSerializer param3 = targetScope.getInstance(SirenSerializer.class);
    return new EcommerceApplicationScopeModule.DataCacheProvider(param1, param2, param3);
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
