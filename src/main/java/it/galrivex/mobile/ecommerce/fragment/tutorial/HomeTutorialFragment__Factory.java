/*
 * Builds HomeTutorialFragment instances for Toothpick. createInstance makes a new fragment and has
 * the member injector fill its fields from the scope that getTargetScope returns, which is always
 * the scope passed in.
 */
package it.galrivex.mobile.ecommerce.fragment.tutorial;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeTutorialFragment__Factory implements Factory<HomeTutorialFragment> {
  private MemberInjector<HomeTutorialFragment> memberInjector = new HomeTutorialFragment__MemberInjector();

  @Override
  public HomeTutorialFragment createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    HomeTutorialFragment target = new HomeTutorialFragment();
    this.memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag returns false, so the fragment is neither scoped nor kept as a
   * singleton, and each request builds a fresh instance.
   */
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
