/*
 * Creates a fresh GsonSirenParser through its no-argument constructor, needing nothing from the
 * scope; every annotation query returns false, so nothing in this factory marks the parser as
 * cached or scoped.
 */
package it.galrivex.mobile.commonassets.parser.gson;

import toothpick.Factory;
import toothpick.Scope;

public final class GsonSirenParser__Factory implements Factory<GsonSirenParser> {
  @Override
  public GsonSirenParser createInstance(Scope scope) {
    return new GsonSirenParser();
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
