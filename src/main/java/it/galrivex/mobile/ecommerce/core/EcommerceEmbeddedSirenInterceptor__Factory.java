/*
 * Toothpick factory for EcommerceEmbeddedSirenInterceptor. It resolves the CommonBaseActivity from
 * the given scope and builds the interceptor with it. All annotation checks return false, so the
 * factory requests no singleton or scope handling, and it uses the incoming scope as its target.
 */
package it.galrivex.mobile.ecommerce.core;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceEmbeddedSirenInterceptor__Factory implements Factory<it.galrivex.mobile.ecommerce.core.EcommerceEmbeddedSirenInterceptor> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.core.EcommerceEmbeddedSirenInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The activity must be resolvable from this scope, so the factory only fits a scope that has
    // an activity bound as CommonBaseActivity.
    it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity p0 = (it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity)targetScope.getInstance(it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity.class);
    return new it.galrivex.mobile.ecommerce.core.EcommerceEmbeddedSirenInterceptor(p0);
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
