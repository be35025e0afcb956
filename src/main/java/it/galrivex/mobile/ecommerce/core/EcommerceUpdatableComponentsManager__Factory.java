package it.galrivex.mobile.ecommerce.core;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for EcommerceUpdatableComponentsManager. Every annotation flag is false, so no singleton
 * or scope handling is requested.
 */
public final class EcommerceUpdatableComponentsManager__Factory implements Factory<it.galrivex.mobile.ecommerce.core.EcommerceUpdatableComponentsManager> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.core.EcommerceUpdatableComponentsManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both dependencies come from the given scope, so it must hold an EcommerceActivity and a
    // ConfigurationHandler.
    it.galrivex.mobile.ecommerce.activity.EcommerceActivity p0 = (it.galrivex.mobile.ecommerce.activity.EcommerceActivity)targetScope.getInstance(it.galrivex.mobile.ecommerce.activity.EcommerceActivity.class);
    it.galrivex.mobile.commonassets.ui.activity.ConfigurationHandler p1 = (it.galrivex.mobile.commonassets.ui.activity.ConfigurationHandler)targetScope.getInstance(it.galrivex.mobile.commonassets.ui.activity.ConfigurationHandler.class);
    return new it.galrivex.mobile.ecommerce.core.EcommerceUpdatableComponentsManager(p0, p1);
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

  /**
   * Returns the scope it is given, unchanged.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
