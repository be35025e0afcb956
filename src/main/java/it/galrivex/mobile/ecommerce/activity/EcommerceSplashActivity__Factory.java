/*
 * Toothpick factory for EcommerceSplashActivity. createInstance creates the activity with the
 * no-argument constructor, then runs EcommerceSplashActivity__MemberInjector against the target
 * scope. getTargetScope returns that scope unchanged, so fields are resolved from the requesting
 * scope. Every annotation flag is false, so the factory declares no scope, singleton or releasable
 * behaviour for the activity.
 */
package it.galrivex.mobile.ecommerce.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceSplashActivity__Factory implements Factory<EcommerceSplashActivity> {
  private MemberInjector<EcommerceSplashActivity> memberInjector =
      new it.galrivex.mobile.ecommerce.activity.EcommerceSplashActivity__MemberInjector();

  @Override
  public EcommerceSplashActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    EcommerceSplashActivity ecommerceSplashActivity = new EcommerceSplashActivity();
    memberInjector.inject(ecommerceSplashActivity, targetScope);
    return ecommerceSplashActivity;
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
