/*
 * Assembles the provider behind the NamedChildPersister binding by resolving a FieldResolver, a
 * SirenCache and a SirenSerializer from the requesting scope, in that order, and passing them to
 * its constructor.
 */
package it.galrivex.mobile.ecommerce.di;

import cache.SirenCache;

import siren.io.SirenSerializer;

import app.siren.binding3.FieldResolver;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$ConstantsSirenEntityProcessorProvider__Factory implements Factory<EcommerceApplicationScopeModule.ConstantsSirenEntityProcessorProvider> {
  @Override
  public EcommerceApplicationScopeModule.ConstantsSirenEntityProcessorProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If no FieldResolver exists yet, resolving it builds a SirenCache through the style-sheet
    // provider; because the cache binding is providesSingleton, the lookup on the next line
    // returns that same cache.
    FieldResolver param1 = targetScope.getInstance(FieldResolver.class);
    SirenCache param2 = targetScope.getInstance(SirenCache.class);
    SirenSerializer param3 = targetScope.getInstance(SirenSerializer.class);
    return new EcommerceApplicationScopeModule.ConstantsSirenEntityProcessorProvider(param1, param2, param3);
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
