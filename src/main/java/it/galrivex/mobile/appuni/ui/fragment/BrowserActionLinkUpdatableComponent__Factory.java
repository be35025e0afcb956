/*
 * Toothpick factory that builds the component by taking the activity and dialog factory from the
 * scope and calling the constructor. Every annotation flag returns false, so createInstance builds
 * a new component on each call.
 */
package it.galrivex.mobile.appuni.ui.fragment;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.DialogFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class BrowserActionLinkUpdatableComponent__Factory implements Factory<BrowserActionLinkUpdatableComponent> {
  @SuppressWarnings("unchecked")
  @Override
  public BrowserActionLinkUpdatableComponent createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so both dependencies resolve from the
    // caller's own scope.
    Scope scope_ = getTargetScope(scope);
    CommonBaseActivity param1 = (CommonBaseActivity) scope_.getInstance(CommonBaseActivity.class);
    DialogFactory param2 = (DialogFactory) scope_.getInstance(DialogFactory.class);
    return new BrowserActionLinkUpdatableComponent(param1, param2);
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
  public boolean hasProvidesSingletonAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
