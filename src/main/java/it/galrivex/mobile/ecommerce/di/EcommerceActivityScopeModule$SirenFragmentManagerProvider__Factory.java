/*
 * Builds SirenFragmentManagerProvider for Toothpick from the requesting scope, fetching the
 * ecommerce activity, a fragment transition handler and a transition animator. The activity is
 * looked up by its concrete EcommerceActivity type, which the activity module binds directly, not
 * by the base activity type. The provider then creates the EcommerceFragmentManager when asked.
 */
package it.galrivex.mobile.ecommerce.di;

import app.navigation.transition.FragmentTransitionHandler;

import it.galrivex.mobile.commonassets.navigation.TransitionAnimator;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceActivityScopeModule$SirenFragmentManagerProvider__Factory implements Factory<EcommerceActivityScopeModule.SirenFragmentManagerProvider> {
  @Override
  public EcommerceActivityScopeModule.SirenFragmentManagerProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Relies on the module binding EcommerceActivity to the live instance.
    EcommerceActivity activity = targetScope.getInstance(EcommerceActivity.class);
    FragmentTransitionHandler fragmentManagerProvider = targetScope.getInstance(FragmentTransitionHandler.class);
    TransitionAnimator transitionAnimator = targetScope.getInstance(TransitionAnimator.class);

    return new EcommerceActivityScopeModule.SirenFragmentManagerProvider(activity, fragmentManagerProvider, transitionAnimator);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies come from the scope that asked for the provider.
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
}
