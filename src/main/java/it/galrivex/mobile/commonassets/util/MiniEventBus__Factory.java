/*
 * Toothpick factory that builds a new MiniEventBus on every request, in whatever scope asks, and
 * reports no singleton, releasable or scope annotation, so each injection gets its own bus.
 */
package it.galrivex.mobile.commonassets.util;

import toothpick.Factory;
import toothpick.Scope;

public final class MiniEventBus__Factory implements Factory<MiniEventBus> {
  @Override
  public MiniEventBus createInstance(Scope scope) {
    return (MiniEventBus) new MiniEventBus();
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
