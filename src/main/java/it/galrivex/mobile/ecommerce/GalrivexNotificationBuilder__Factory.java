/*
 * Toothpick factory for GalrivexNotificationBuilder. createInstance resolves a Context and an
 * AppBuildConfig from the target scope and passes them to the constructor. getTargetScope returns
 * its argument unchanged, so both dependencies come from whichever scope requested the builder.
 * All annotation flags report false, so no scope, singleton or releasable behaviour is declared.
 */
package it.galrivex.mobile.ecommerce;

import android.content.Context;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import toothpick.Factory;
import toothpick.Scope;

public final class GalrivexNotificationBuilder__Factory implements Factory<GalrivexNotificationBuilder> {
  @Override
  public GalrivexNotificationBuilder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(android.content.Context.class);
    AppBuildConfig appBuildConfig = targetScope.getInstance(it.galrivex.mobile.commonassets.util.AppBuildConfig.class);
    return new GalrivexNotificationBuilder(context, appBuildConfig);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
