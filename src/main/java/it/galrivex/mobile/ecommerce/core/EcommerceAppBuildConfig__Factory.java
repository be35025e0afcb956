/*
 * Toothpick factory for EcommerceAppBuildConfig. It fetches a Context and a SharedPreferences from
 * the scope, in that order, and calls the injected constructor, which reads or writes the
 * installation id in those preferences. All annotation checks return false, and the target scope
 * is the incoming one.
 */
package it.galrivex.mobile.ecommerce.core;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceAppBuildConfig__Factory implements Factory<it.galrivex.mobile.ecommerce.core.EcommerceAppBuildConfig> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.core.EcommerceAppBuildConfig createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context p0 = (android.content.Context)targetScope.getInstance(android.content.Context.class);
    // These preferences are the ones the installation id is stored in. Scopes that resolve
    // different SharedPreferences instances can produce different ids.
    android.content.SharedPreferences p1 = (android.content.SharedPreferences)targetScope.getInstance(android.content.SharedPreferences.class);
    return new it.galrivex.mobile.ecommerce.core.EcommerceAppBuildConfig(p0, p1);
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
