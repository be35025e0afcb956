/*
 * Toothpick factory that builds CheckoutIxrotiaCard with its no-argument constructor and injects
 * its members from the scope it is given. None of the scope, singleton or releasable flags are
 * set, so each call produces a new, unscoped instance.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutIxrotiaCard__Factory implements Factory<CheckoutIxrotiaCard> {
  /**
   * One injector per factory, reused for every instance it creates.
   */
  private MemberInjector<CheckoutIxrotiaCard> memberInjector = new CheckoutIxrotiaCard__MemberInjector();

  @Override
  public CheckoutIxrotiaCard createInstance(Scope scope) {
    // The target scope is the caller's scope itself, with no narrowing.
    Scope targetScope = getTargetScope(scope);
    CheckoutIxrotiaCard instance = new CheckoutIxrotiaCard();
    // Injection runs after construction, so the fields are still null inside the constructor.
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
