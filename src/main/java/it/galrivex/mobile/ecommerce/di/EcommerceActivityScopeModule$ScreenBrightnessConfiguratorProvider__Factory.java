/*
 * Builds ScreenBrightnessConfiguratorProvider for Toothpick by fetching the current
 * CommonBaseActivity from the requesting scope and handing it to the provider's constructor. The
 * provider, not the configurator, is what this factory creates; the module then calls its get
 * method.
 */
package it.galrivex.mobile.ecommerce.di;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceActivityScopeModule$ScreenBrightnessConfiguratorProvider__Factory implements Factory<EcommerceActivityScopeModule.ScreenBrightnessConfiguratorProvider> {
  @Override
  public EcommerceActivityScopeModule.ScreenBrightnessConfiguratorProvider createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Looks up the base activity type, which ActivityModule is expected to bind for the activity
    // passed to it.
    CommonBaseActivity activity = targetScope.getInstance(CommonBaseActivity.class);

    return new EcommerceActivityScopeModule.ScreenBrightnessConfiguratorProvider(activity);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // No scope annotation, so the requesting scope itself supplies the dependencies.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
