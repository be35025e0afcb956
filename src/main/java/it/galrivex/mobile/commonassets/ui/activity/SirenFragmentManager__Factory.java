/*
 * Toothpick factory that builds a SirenFragmentManager by looking up the activity and both
 * transition handlers in a scope and passing them to its constructor. createInstance builds a new
 * manager on every call, and all five flag methods report false.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import it.galrivex.mobile.commonassets.navigation.TransitionAnimator;

import toothpick.Factory;
import toothpick.Scope;

import app.navigation.transition.FragmentTransitionHandler;

public final class SirenFragmentManager__Factory implements Factory<SirenFragmentManager> {
  @Override
  public SirenFragmentManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each lookup fills one constructor argument, in the constructor's own parameter order.
    CommonBaseActivity activity = targetScope.getInstance(CommonBaseActivity.class);
    FragmentTransitionHandler transitionHandler = targetScope.getInstance(FragmentTransitionHandler.class);
    TransitionAnimator transitionAnimator = targetScope.getInstance(TransitionAnimator.class);
    return new SirenFragmentManager(activity, transitionHandler, transitionAnimator);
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups use the scope passed in, unchanged.
    return scope;
  }
}
