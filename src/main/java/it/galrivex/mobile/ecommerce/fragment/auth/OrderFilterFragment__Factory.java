/*
 * Builds OrderFilterFragment instances for Toothpick. createInstance keeps the scope it is given,
 * constructs the fragment with the no-argument constructor and fills its @Inject fields through
 * OrderFilterFragment__MemberInjector. Every annotation query returns false, so the factory
 * reports no scope, singleton or releasable annotation.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class OrderFilterFragment__Factory implements Factory<OrderFilterFragment> {
  private MemberInjector<OrderFilterFragment> memberInjector = new OrderFilterFragment__MemberInjector();

  @Override
  public OrderFilterFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OrderFilterFragment fragment = new OrderFilterFragment();
    memberInjector.inject(fragment, targetScope);    return fragment;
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
  public Scope getTargetScope(Scope scope) {
    return scope;  }

}
