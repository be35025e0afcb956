/*
 * Toothpick factory for NoOpFragmentTransitionAnimator that answers false to every annotation
 * query, returns the given scope unchanged as its target, and builds a new instance per call
 * without reading anything from the scope.
 */
package it.galrivex.mobile.commonassets.navigation;

import toothpick.Factory;
import toothpick.Scope;

public final class NoOpFragmentTransitionAnimator__Factory implements Factory<NoOpFragmentTransitionAnimator> {
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope rootScope) {
    return rootScope;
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
  public NoOpFragmentTransitionAnimator createInstance(Scope scope) {
    return new NoOpFragmentTransitionAnimator();
  }
}
