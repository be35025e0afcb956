/*
 * A Toothpick factory that builds a GenericWebViewFragment with its no-argument constructor and
 * then fills its injected fields from the given scope through the member injector. Every
 * annotation flag reports false and the target scope is the caller's own, so each request yields a
 * new, unscoped instance.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class GenericWebViewFragment__Factory implements Factory<GenericWebViewFragment> {
  private MemberInjector<GenericWebViewFragment> memberInjector = new GenericWebViewFragment__MemberInjector();

  @Override public GenericWebViewFragment createInstance(Scope scope) {
    Scope toothpickParentScope = getTargetScope(scope);
    GenericWebViewFragment genericWebViewFragment = new GenericWebViewFragment(
        );
    // Injection runs before the instance is returned, so its fields are set before any lifecycle
    // callback.
    memberInjector.inject(genericWebViewFragment, toothpickParentScope);
    return genericWebViewFragment;
  }

  @Override public boolean hasScopeAnnotation() {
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

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
