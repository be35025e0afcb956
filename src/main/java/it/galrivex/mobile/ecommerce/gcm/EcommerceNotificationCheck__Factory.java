/*
 * Toothpick factory for EcommerceNotificationCheck. It calls the empty constructor, then lets the
 * member injector set sharedPref and appBuildConfig from the scope. All annotation flags are
 * false, so instances are neither scoped nor kept as singletons.
 */
package it.galrivex.mobile.ecommerce.gcm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceNotificationCheck__Factory implements Factory<it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck> {
  private MemberInjector<it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck> memberInjector = new it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck__MemberInjector();

  @Override public it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck createInstance(Scope scope) {
    // Injection uses the same scope the caller passed in, because getTargetScope returns it
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck ecommerceNotificationCheck = new it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck();
    memberInjector.inject(ecommerceNotificationCheck, targetScope);
    return ecommerceNotificationCheck;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
