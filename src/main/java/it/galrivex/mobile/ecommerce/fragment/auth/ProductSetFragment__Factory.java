/*
 * Builds ProductSetFragment instances for Toothpick. createInstance constructs the fragment and
 * injects it from the scope returned by getTargetScope, which is the caller's scope unchanged.
 * Every annotation flag reports false, so no scope, singleton or releasable binding is declared.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProductSetFragment__Factory implements Factory<ProductSetFragment> {
  /**
   * A single member injector, reused for every fragment this factory creates.
   */
  private MemberInjector<ProductSetFragment> memberInjector = new ProductSetFragment__MemberInjector();

  @Override public ProductSetFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProductSetFragment productSetFragment = new ProductSetFragment();
    memberInjector.inject(productSetFragment, targetScope);
    return productSetFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Injection uses the scope that was passed in.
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
