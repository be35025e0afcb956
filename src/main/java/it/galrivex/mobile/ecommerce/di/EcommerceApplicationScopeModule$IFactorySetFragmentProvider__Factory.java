/*
 * Creates the provider for the named MutableValueProvider binding through its empty constructor;
 * the new provider builds its own FragmentRegistry array as a field initializer, so nothing is
 * needed from the scope.
 */
package it.galrivex.mobile.ecommerce.di;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$IFactorySetFragmentProvider__Factory implements Factory<EcommerceApplicationScopeModule.IFactorySetFragmentProvider> {
  @Override
  public EcommerceApplicationScopeModule.IFactorySetFragmentProvider createInstance(Scope scope) {
    return new EcommerceApplicationScopeModule.IFactorySetFragmentProvider();
  }

  /**
   * No flag is set here, and the module adds no scope call to this binding.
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
