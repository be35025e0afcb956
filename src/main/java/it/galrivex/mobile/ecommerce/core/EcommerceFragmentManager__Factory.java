/*
 * Toothpick factory for EcommerceFragmentManager. It looks up three dependencies in the target
 * scope, in order: the EcommerceActivity, a FragmentTransitionHandler and a TransitionAnimator. It
 * then passes them to the constructor, which also reads the activity's support fragment manager.
 * All annotation checks return false, and the target scope is the given scope.
 */
package it.galrivex.mobile.ecommerce.core;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceFragmentManager__Factory implements Factory<it.galrivex.mobile.ecommerce.core.EcommerceFragmentManager> {
  @Override @SuppressWarnings("unchecked")
  public it.galrivex.mobile.ecommerce.core.EcommerceFragmentManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The activity must be bound under the concrete EcommerceActivity type, not a supertype,
    // because the manager needs its toolbar, drawer and layout methods.
    it.galrivex.mobile.ecommerce.activity.EcommerceActivity p0 = (it.galrivex.mobile.ecommerce.activity.EcommerceActivity)targetScope.getInstance(it.galrivex.mobile.ecommerce.activity.EcommerceActivity.class);
    app.navigation.transition.FragmentTransitionHandler p1 = (app.navigation.transition.FragmentTransitionHandler)targetScope.getInstance(app.navigation.transition.FragmentTransitionHandler.class);
    // The animator and transition handler go straight to the base-class constructor. This factory
    // does nothing else with them.
    it.galrivex.mobile.commonassets.navigation.TransitionAnimator p2 = (it.galrivex.mobile.commonassets.navigation.TransitionAnimator)targetScope.getInstance(it.galrivex.mobile.commonassets.navigation.TransitionAnimator.class);
    return new it.galrivex.mobile.ecommerce.core.EcommerceFragmentManager(p0, p1, p2);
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
