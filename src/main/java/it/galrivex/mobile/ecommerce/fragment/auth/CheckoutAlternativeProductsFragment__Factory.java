/*
 * Creates CheckoutAlternativeProductsFragment for the Toothpick injector. createInstance builds a
 * fresh fragment with the no-argument constructor and fills its @Inject fields through the member
 * injector, using the scope it was given unchanged. Every annotation query answers false, so no
 * singleton, scope or releasable handling applies and each call returns a new instance.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutAlternativeProductsFragment__Factory implements Factory<CheckoutAlternativeProductsFragment> {
  private MemberInjector<CheckoutAlternativeProductsFragment> memberInjector = new CheckoutAlternativeProductsFragment__MemberInjector();

  @Override public CheckoutAlternativeProductsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckoutAlternativeProductsFragment checkoutAlternativeProductsFragment = new CheckoutAlternativeProductsFragment();
    memberInjector.inject(checkoutAlternativeProductsFragment, targetScope);
    return checkoutAlternativeProductsFragment;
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
