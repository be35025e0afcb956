/*
 * Toothpick factory for RecyclerViewAnimator, which has no dependencies, so createInstance ignores
 * the scope and builds a new object. Every annotation query returns false, so the type is not tied
 * to a scope or kept as a singleton, and each injection gets its own isAnimating state.
 */
package it.galrivex.mobile.ecommerce.util.animation;

import toothpick.Factory;
import toothpick.Scope;

public final class RecyclerViewAnimator__Factory implements Factory<RecyclerViewAnimator> {
  @Override
  @SuppressWarnings("unchecked")
  public RecyclerViewAnimator createInstance(Scope scope) {
    RecyclerViewAnimator _ecommerceutilanimationRecyclerViewAnimator = new RecyclerViewAnimator();
    return _ecommerceutilanimationRecyclerViewAnimator;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
