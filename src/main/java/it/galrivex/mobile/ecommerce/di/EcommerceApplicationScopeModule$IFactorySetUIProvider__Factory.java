/*
 * Creates the provider for the named ValueProvider binding with its empty constructor; every store
 * it later returns is a fresh ThisPrefixedStore with a SectionListRegistry bound in.
 */
package it.galrivex.mobile.ecommerce.di;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$IFactorySetUIProvider__Factory implements Factory<EcommerceApplicationScopeModule.IFactorySetUIProvider> {
  @Override
  public EcommerceApplicationScopeModule.IFactorySetUIProvider createInstance(Scope scope) {
    return new EcommerceApplicationScopeModule.IFactorySetUIProvider();
  }

  /**
   * getTargetScope returns the caller's scope and every flag is false, so neither this factory nor
   * the module's unscoped binding makes the store a singleton.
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
