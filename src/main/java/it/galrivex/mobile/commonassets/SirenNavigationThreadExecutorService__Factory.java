/*
 * Toothpick factory that calls the no-argument constructor. With every annotation flag false and
 * the caller's scope as target, createInstance returns a new executor, with its own worker, on
 * each call.
 */
package it.galrivex.mobile.commonassets;

import toothpick.Factory;
import toothpick.Scope;

public final class SirenNavigationThreadExecutorService__Factory implements Factory<SirenNavigationThreadExecutorService> {
  @SuppressWarnings("unchecked")
  @Override
  public SirenNavigationThreadExecutorService createInstance(Scope scope) {
    return new SirenNavigationThreadExecutorService();
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
