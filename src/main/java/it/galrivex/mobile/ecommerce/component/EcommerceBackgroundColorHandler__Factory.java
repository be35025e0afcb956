/*
 * Toothpick factory that builds an EcommerceBackgroundColorHandler, which has no constructor
 * dependencies. It uses the passed scope as the target scope. Every annotation check returns
 * false, so the handler is not scoped, releasable or kept as a singleton.
 */
package it.galrivex.mobile.ecommerce.component;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceBackgroundColorHandler__Factory implements Factory<EcommerceBackgroundColorHandler> {
  @Override
  public EcommerceBackgroundColorHandler createInstance(Scope scope) {
    return new EcommerceBackgroundColorHandler();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
