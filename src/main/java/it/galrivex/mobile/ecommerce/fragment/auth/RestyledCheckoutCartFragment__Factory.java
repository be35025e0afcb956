/*
 * Toothpick factory for the checkout cart fragment. createInstance builds the fragment with its
 * no-argument constructor and runs the member injector in the given scope, so the injected fields
 * are set before the instance is returned. Every annotation query answers false, so no scope,
 * singleton or releasable handling is declared.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RestyledCheckoutCartFragment__Factory implements Factory<RestyledCheckoutCartFragment> {
  private MemberInjector<RestyledCheckoutCartFragment> memberInjector = new RestyledCheckoutCartFragment__MemberInjector();

  @Override public RestyledCheckoutCartFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RestyledCheckoutCartFragment restyledCheckoutCartFragment = new RestyledCheckoutCartFragment();
    memberInjector.inject(restyledCheckoutCartFragment, targetScope);
    return restyledCheckoutCartFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
