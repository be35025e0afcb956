/*
 * Builds a new UpdatableComponentsManager on each call, taking its CommonBaseActivity and
 * ConfigurationHandler from the scope passed in.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdatableComponentsManager__Factory implements Factory<UpdatableComponentsManager> {
  @Override
  public UpdatableComponentsManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity param1 = targetScope.getInstance(it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity.class);
    it.galrivex.mobile.commonassets.ui.activity.ConfigurationHandler param2 = targetScope.getInstance(it.galrivex.mobile.commonassets.ui.activity.ConfigurationHandler.class);
    return new UpdatableComponentsManager(param1, param2);
  }

  // Returns the given scope unchanged, so both dependencies resolve from whichever scope requests
  // the manager.
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  // This flag and the four below all report false: the class carries no scope, singleton or
  // releasable annotation.
  @Override 
  public boolean hasReleasableAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
