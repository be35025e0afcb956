/*
 * Toothpick factory that takes the CommonBaseActivity from the passed scope and builds a
 * NeedToUpdateUpdateHandler. Every annotation check returns false, so no scope, release or
 * singleton handling applies and each creation gives a new handler.
 */
package it.galrivex.mobile.ecommerce.component;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import toothpick.Factory;
import toothpick.Scope;

public final class NeedToUpdateUpdateHandler__Factory implements Factory<NeedToUpdateUpdateHandler> {
  @Override
  public NeedToUpdateUpdateHandler createInstance(Scope scope) {
    CommonBaseActivity param1 = getTargetScope(scope).getInstance(CommonBaseActivity.class);
    return new NeedToUpdateUpdateHandler(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
