/*
 * Creates CheckoutConfirmFragment for the Toothpick injector. createInstance builds a new fragment
 * with the no-argument constructor and fills its @Inject fields through the member injector in the
 * scope it was given. All annotation queries answer false, so each call yields a separate
 * instance.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutConfirmFragment__Factory implements Factory<CheckoutConfirmFragment> {
  private MemberInjector<CheckoutConfirmFragment> memberInjector = new CheckoutConfirmFragment__MemberInjector();

  @Override public CheckoutConfirmFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckoutConfirmFragment checkoutConfirmFragment = new CheckoutConfirmFragment();
    memberInjector.inject(checkoutConfirmFragment, targetScope);
    return checkoutConfirmFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
