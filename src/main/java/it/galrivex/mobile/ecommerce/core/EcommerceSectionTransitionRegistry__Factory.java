/*
 * Toothpick factory that builds EcommerceSectionTransitionRegistry through its no-argument
 * constructor. It reads nothing from the scope. All annotation checks return false, and the target
 * scope is the one passed in. Each call creates a registry with its own ActivityTransition.
 */
package it.galrivex.mobile.ecommerce.core;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceSectionTransitionRegistry__Factory implements Factory<it.galrivex.mobile.ecommerce.core.EcommerceSectionTransitionRegistry> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.core.EcommerceSectionTransitionRegistry createInstance(Scope scope) {
    return new it.galrivex.mobile.ecommerce.core.EcommerceSectionTransitionRegistry();
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
