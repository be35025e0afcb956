/*
 * Toothpick factory that builds a new DialogBuilderImpl on every request, in whatever scope asks,
 * and reports no singleton, releasable or scope annotation, so the scope does not keep it as a
 * singleton.
 */
package it.galrivex.mobile.commonassets.util;

import toothpick.Factory;
import toothpick.Scope;

public final class DialogBuilderImpl__Factory implements Factory<DialogBuilderImpl> {
  @Override
  public DialogBuilderImpl createInstance(Scope scope) {
    return (DialogBuilderImpl) new DialogBuilderImpl();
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
