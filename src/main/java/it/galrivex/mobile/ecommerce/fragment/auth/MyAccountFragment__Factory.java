/*
 * Builds MyAccountFragment instances for Toothpick. createInstance keeps the scope it is given,
 * constructs the fragment with the no-argument constructor and fills its @Inject fields through
 * MyAccountFragment__MemberInjector. Every annotation query returns false, so the factory reports
 * no scope, singleton or releasable annotation.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MyAccountFragment__Factory implements Factory<MyAccountFragment> {
  private MemberInjector<MyAccountFragment> memberInjector = new MyAccountFragment__MemberInjector();

  @Override
  public MyAccountFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MyAccountFragment fragment = new MyAccountFragment();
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
