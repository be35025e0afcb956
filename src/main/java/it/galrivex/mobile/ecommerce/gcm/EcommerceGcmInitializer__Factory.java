/*
 * Toothpick factory that builds EcommerceGcmInitializer with its no-argument constructor. It then
 * fills the inherited injected field through GcmInitializer's member injector, using the same
 * scope. Every annotation flag returns false, so Toothpick treats the type as unscoped and not a
 * singleton, and a new instance is made per request.
 */
package it.galrivex.mobile.ecommerce.gcm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceGcmInitializer__Factory implements Factory<it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer> {
  /**
   * The GcmInitializer injector is used because the only injected field, appBuildConfig, is
   * declared in that superclass.
   */
  private MemberInjector<it.galrivex.mobile.ecommerce.gcm.GcmInitializer> memberInjector = new it.galrivex.mobile.ecommerce.gcm.GcmInitializer__MemberInjector();

  @Override public it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer ecommerceGcmInitializer = new it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer();
    memberInjector.inject(ecommerceGcmInitializer, targetScope);
    return ecommerceGcmInitializer;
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
