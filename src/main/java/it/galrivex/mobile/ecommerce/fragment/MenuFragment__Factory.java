/*
 * Toothpick factory for MenuFragment: createInstance builds a new fragment and injects its fields
 * in the given scope through MenuFragment__MemberInjector. getTargetScope returns the scope
 * unchanged, and every annotation query answers false, so instances are not tied to a scope, not
 * singletons and not releasable.
 */
package it.galrivex.mobile.ecommerce.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MenuFragment__Factory implements Factory<MenuFragment> {
  private MemberInjector<MenuFragment> memberInjector = new MenuFragment__MemberInjector();

  @Override
  public MenuFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MenuFragment menuFragment = new MenuFragment();
    // Fields are injected before the fragment is returned, so the caller gets a fully injected
    // instance.
    memberInjector.inject(menuFragment, targetScope);
    return menuFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
