/*
 * Toothpick factory for EcommerceUnauthorizedComponent. It looks up four dependencies in the
 * target scope, in constructor order: the CacheAwareActivity, the AppBuildConfig interface, the
 * DialogFactory and the SharedPreferences. All annotation checks return false, and the target
 * scope is the given one.
 */
package it.galrivex.mobile.ecommerce.core;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnauthorizedComponent__Factory implements Factory<it.galrivex.mobile.ecommerce.core.EcommerceUnauthorizedComponent> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.core.EcommerceUnauthorizedComponent createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.activity.CacheAwareActivity p0 = (app.activity.CacheAwareActivity)targetScope.getInstance(app.activity.CacheAwareActivity.class);
    // The build config is requested by its interface. Whatever implementation the scope binds must
    // answer the "ROOT_ENDPOINT" key for root navigation to get a URL.
    it.galrivex.mobile.commonassets.util.AppBuildConfig p1 = (it.galrivex.mobile.commonassets.util.AppBuildConfig)targetScope.getInstance(it.galrivex.mobile.commonassets.util.AppBuildConfig.class);
    it.galrivex.mobile.commonassets.util.DialogFactory p2 = (it.galrivex.mobile.commonassets.util.DialogFactory)targetScope.getInstance(it.galrivex.mobile.commonassets.util.DialogFactory.class);
    // The preferences are passed on to the SessionAwareNavigator base constructor. The component
    // itself keeps no reference to them.
    android.content.SharedPreferences p3 = (android.content.SharedPreferences)targetScope.getInstance(android.content.SharedPreferences.class);
    return new it.galrivex.mobile.ecommerce.core.EcommerceUnauthorizedComponent(p0, p1, p2, p3);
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
