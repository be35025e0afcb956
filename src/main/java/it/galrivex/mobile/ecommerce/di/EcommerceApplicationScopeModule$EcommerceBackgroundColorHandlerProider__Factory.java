/*
 * Creates the provider for the EntityClickHandler binding with its no-argument constructor;
 * nothing is read from the scope.
 */
package it.galrivex.mobile.ecommerce.di;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$EcommerceBackgroundColorHandlerProider__Factory implements Factory<EcommerceApplicationScopeModule.EcommerceBackgroundColorHandlerProider> {
  @Override
  public EcommerceApplicationScopeModule.EcommerceBackgroundColorHandlerProider createInstance(
      Scope scope) {
    return new EcommerceApplicationScopeModule.EcommerceBackgroundColorHandlerProider();
  }

  /**
   * Every has-annotation flag returns false, so Toothpick neither keeps nor releases the provider
   * on its own account; the module's singleton() on this binding is what keeps one provider per
   * scope.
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
