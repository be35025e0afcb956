/*
 * Assembles the provider for the SirenEntityProcessor binding: createInstance resolves five
 * dependencies from the requesting scope, namely a Context, the FieldResolver, the SirenCache, the
 * SirenSerializer and the EcommerceTracker, and passes them in constructor order.
 */
package it.galrivex.mobile.ecommerce.di;

import siren.io.SirenSerializer;

import cache.SirenCache;

import app.siren.binding3.FieldResolver;

import android.content.Context;

import tracking.EcommerceTracker;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$RootSirenEntityProcessorProvider__Factory implements Factory<EcommerceApplicationScopeModule.RootSirenEntityProcessorProvider> {
  @Override
  public EcommerceApplicationScopeModule.RootSirenEntityProcessorProvider createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    // On first use, building the FieldResolver already creates the SirenCache singleton it depends
    // on, so the next line returns that instance rather than a second one.
    FieldResolver param2 = targetScope.getInstance(FieldResolver.class);
    SirenCache param3 = targetScope.getInstance(SirenCache.class);
    SirenSerializer param4 = targetScope.getInstance(SirenSerializer.class);
    // EcommerceTracker is bound with to(EcommerceCommonTracker.class).singleton(), so the
    // processor shares the scope's single tracker.
    EcommerceTracker param5 = targetScope.getInstance(EcommerceTracker.class);
    return new EcommerceApplicationScopeModule.RootSirenEntityProcessorProvider(param1, param2, param3, param4, param5);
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
