/*
 * Builds EcommerceDataBindingFragment for Toothpick with its no-argument constructor, then fills
 * its @Inject fields through EcommerceDataBindingFragment__MemberInjector in the scope from
 * getTargetScope. Every annotation flag returns false, so the factory declares no scope, singleton
 * or releasable binding, and each createInstance returns a new fragment.
 */
package it.galrivex.mobile.ecommerce.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceDataBindingFragment__Factory implements Factory<EcommerceDataBindingFragment> {
  private  MemberInjector<EcommerceDataBindingFragment> memberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override public EcommerceDataBindingFragment createInstance(Scope scope) {
    Scope targetScope = (Scope) getTargetScope(scope);
    EcommerceDataBindingFragment ecommerceDataBindingFragment = new EcommerceDataBindingFragment();
    memberInjector.inject(ecommerceDataBindingFragment, targetScope);
    return ecommerceDataBindingFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * Injection uses the caller's scope unchanged.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
