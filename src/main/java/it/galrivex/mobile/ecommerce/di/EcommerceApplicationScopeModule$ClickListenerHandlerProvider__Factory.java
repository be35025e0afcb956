/*
 * Builds the click-action registry provider for the scope that asks for it: createInstance pulls
 * the tracker and the shared preferences from that scope and hands them to the provider's
 * constructor. All five annotation flags return false, so any caching is left to the module's
 * binding.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.SharedPreferences;

import tracking.EcommerceTracker;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$ClickListenerHandlerProvider__Factory implements Factory<EcommerceApplicationScopeModule.ClickListenerHandlerProvider> {
  @Override
  public EcommerceApplicationScopeModule.ClickListenerHandlerProvider createInstance(Scope scope) {
    // The dependencies come from the requesting scope itself, since getTargetScope returns its
    // argument unchanged.
    Scope targetScope = getTargetScope(scope);
    EcommerceTracker param1 = targetScope.getInstance(EcommerceTracker.class);
    SharedPreferences param2 = targetScope.getInstance(SharedPreferences.class);
    return new EcommerceApplicationScopeModule.ClickListenerHandlerProvider(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
