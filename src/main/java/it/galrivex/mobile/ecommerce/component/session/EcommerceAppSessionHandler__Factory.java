/*
 * Toothpick factory for EcommerceAppSessionHandler. It resolves the one Context dependency from
 * the scope and passes it to the injected constructor. All annotation checks return false, and the
 * target scope is the incoming scope unchanged.
 */
package it.galrivex.mobile.ecommerce.component.session;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceAppSessionHandler__Factory implements Factory<it.galrivex.mobile.ecommerce.component.session.EcommerceAppSessionHandler> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.component.session.EcommerceAppSessionHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The context comes from the target scope, which getTargetScope makes the same scope the
    // caller passed in.
    android.content.Context p0 = (android.content.Context)targetScope.getInstance(android.content.Context.class);
    return new it.galrivex.mobile.ecommerce.component.session.EcommerceAppSessionHandler(p0);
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
