/*
 * Toothpick factory that creates a CheckBoxDataBinding with its no-argument constructor and fills
 * its injected fields from the requesting scope, which getTargetScope returns unchanged. Each
 * annotation flag returns false, reporting that the class has no scope, singleton or releasable
 * annotation.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckBoxDataBinding__Factory implements Factory<CheckBoxDataBinding> {
  private MemberInjector<CheckBoxDataBinding> memberInjector =
      new CheckBoxDataBinding__MemberInjector();

  @Override public CheckBoxDataBinding createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    CheckBoxDataBinding checkBoxDataBinding = new CheckBoxDataBinding();

    // Injection runs after construction, so imageLoader is still null while the constructor runs.
    memberInjector.inject(checkBoxDataBinding, targetScope);
    return checkBoxDataBinding;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
