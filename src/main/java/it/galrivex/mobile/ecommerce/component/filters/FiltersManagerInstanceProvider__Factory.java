/*
 * Toothpick factory that builds FiltersManagerInstanceProvider through its no-argument
 * constructor, so it reads nothing from the scope. Every annotation check returns false, so the
 * factory asks for no singleton, releasable or scope handling. getTargetScope hands back the scope
 * it is given.
 */
package it.galrivex.mobile.ecommerce.component.filters;

import toothpick.Factory;
import toothpick.Scope;

public final class FiltersManagerInstanceProvider__Factory implements Factory<it.galrivex.mobile.ecommerce.component.filters.FiltersManagerInstanceProvider> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.component.filters.FiltersManagerInstanceProvider createInstance(Scope scope) {
    // Each call creates a new provider with its own empty stack. Holders built by separate calls
    // share no filter states.
    return new it.galrivex.mobile.ecommerce.component.filters.FiltersManagerInstanceProvider();
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
