/*
 * Builds ProductFiltersFragment instances for Toothpick. createInstance constructs the fragment
 * and injects its fields from the scope returned by getTargetScope, which is always the caller's
 * scope. Every annotation flag reports false, so this type declares no scope, singleton or
 * releasable binding.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProductFiltersFragment__Factory implements Factory<ProductFiltersFragment> {
  /**
   * A single member injector, reused for every fragment this factory creates.
   */
  private MemberInjector<ProductFiltersFragment> memberInjector =
      new ProductFiltersFragment__MemberInjector();

  @Override public ProductFiltersFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProductFiltersFragment productFiltersFragment = new ProductFiltersFragment();
    memberInjector.inject(productFiltersFragment, targetScope);
    return productFiltersFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // No scope lookup: injection uses the scope that was passed in.
    return scope;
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

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
