/*
 * A Toothpick factory that creates a MissionsWebViewFragment with its no-argument constructor and
 * injects it through MissionsWebViewFragment__MemberInjector, using the caller's scope. Every
 * annotation flag is false, so each call produces a new, unscoped fragment whose fields are set
 * before it is returned.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MissionsWebViewFragment__Factory implements Factory<MissionsWebViewFragment> {
  private MemberInjector<MissionsWebViewFragment> memberInjector = new MissionsWebViewFragment__MemberInjector();

  @Override public MissionsWebViewFragment createInstance(Scope scope) {
    Scope toothpickParentScope = getTargetScope(scope);
    MissionsWebViewFragment missionsWebViewFragment = new MissionsWebViewFragment(
        );
    memberInjector.inject(missionsWebViewFragment, toothpickParentScope);
    return missionsWebViewFragment;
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
