/*
 * Creates the provider for the FilterStateHolder binding with its empty constructor; no dependency
 * is read from the scope, and all annotation flags are false.
 */
package it.galrivex.mobile.ecommerce.di;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$FiltersManagerProviderProvider__Factory implements Factory<EcommerceApplicationScopeModule.FiltersManagerProviderProvider> {
  @Override
  public EcommerceApplicationScopeModule.FiltersManagerProviderProvider createInstance(Scope scope) {
    return new EcommerceApplicationScopeModule.FiltersManagerProviderProvider();
  }

  /**
   * Because the module binds this with providesSingleton, Toothpick keeps the first
   * FiltersManagerInstanceProvider the provider returns, whatever this factory reports.
   */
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
