/*
 * Toothpick factory that builds a ScreenBrightnessConfigurator by looking up CommonBaseActivity in
 * the scope it is given and passing it to the constructor. Each createInstance call returns a new
 * object. Every annotation query answers false, reporting no scope, singleton or releasable
 * annotation for this type.
 */
package it.galrivex.mobile.ecommerce.util;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import toothpick.Factory;
import toothpick.Scope;

public final class ScreenBrightnessConfigurator__Factory implements Factory<ScreenBrightnessConfigurator> {
  @Override
  @SuppressWarnings("unchecked")
  public ScreenBrightnessConfigurator createInstance(Scope scope) {
      CommonBaseActivity param1 = (CommonBaseActivity) ((Scope) getTargetScope(scope)).getInstance(CommonBaseActivity.class);
      ScreenBrightnessConfigurator _ecommerceutilScreenBrightnessConfigurator = new ScreenBrightnessConfigurator(param1);
      return _ecommerceutilScreenBrightnessConfigurator;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The target scope is the requested scope itself, so the activity is resolved starting from
    // the scope the injection begins in.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
