/*
 * Toothpick factory that resolves the activity and build configuration from the scope and passes
 * them to the constructor. The class takes its dependencies through the constructor, so no member
 * injector is needed. All annotation flags are false and the target scope is the one passed in, so
 * each request builds a fresh instance.
 */
package it.galrivex.mobile.ecommerce.gcm;

import toothpick.Factory;
import toothpick.Scope;

public final class PushNotificationUpdatableComponent__Factory implements Factory<it.galrivex.mobile.ecommerce.gcm.PushNotificationUpdatableComponent> {
  @Override public it.galrivex.mobile.ecommerce.gcm.PushNotificationUpdatableComponent createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The scope must hold a CommonBaseActivity binding, so this component can only be created from
    // a scope that knows the activity.
    it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity activity = targetScope.getInstance(it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity.class);
    it.galrivex.mobile.commonassets.util.AppBuildConfig appBuildConfig = targetScope.getInstance(it.galrivex.mobile.commonassets.util.AppBuildConfig.class);
    return new it.galrivex.mobile.ecommerce.gcm.PushNotificationUpdatableComponent(activity, appBuildConfig);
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
