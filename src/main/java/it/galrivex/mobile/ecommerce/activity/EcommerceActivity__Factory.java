/*
 * Toothpick factory for EcommerceActivity. createInstance builds the activity with its no-argument
 * constructor, then lets EcommerceActivity__MemberInjector fill the injected fields from the
 * target scope; getTargetScope leaves that as the caller's scope. Every annotation flag returns
 * false, so the factory declares no scope, singleton or releasable behaviour.
 */
package it.galrivex.mobile.ecommerce.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceActivity__Factory implements Factory<EcommerceActivity> {
  private MemberInjector<EcommerceActivity> memberInjector =
      new it.galrivex.mobile.ecommerce.activity.EcommerceActivity__MemberInjector();

  @Override
  public EcommerceActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    EcommerceActivity ecommerceActivity = new EcommerceActivity();
    memberInjector.inject(ecommerceActivity, targetScope);
    return ecommerceActivity;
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
