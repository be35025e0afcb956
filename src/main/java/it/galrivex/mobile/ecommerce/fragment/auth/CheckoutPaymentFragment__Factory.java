/*
 * Toothpick factory that builds CheckoutPaymentFragment with its no-argument constructor and
 * injects its members into the given scope unchanged. Every annotation flag returns false, so no
 * scoping or singleton caching applies and each call yields a new instance.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutPaymentFragment__Factory implements Factory<CheckoutPaymentFragment> {
  /**
   * One member injector is created with the factory and shared by every instance it builds.
   */
  private MemberInjector<CheckoutPaymentFragment> memberInjector = new CheckoutPaymentFragment__MemberInjector();

  @Override
  public CheckoutPaymentFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckoutPaymentFragment instance = new CheckoutPaymentFragment();
    // Injection happens after construction, so the constructor cannot rely on the injected fields.
    memberInjector.inject(instance, targetScope);
    return instance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
