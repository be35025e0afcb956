/*
 * Creates the provider that yields the LifecycleListener, an EcommerceAppSessionHandler, by
 * looking up a Context in the requesting scope and passing it to the constructor.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$EcommerceAppSessionHandlerProvider__Factory implements Factory<EcommerceApplicationScopeModule.EcommerceAppSessionHandlerProvider> {
  @Override
  public EcommerceApplicationScopeModule.EcommerceAppSessionHandlerProvider createInstance(
      Scope scope) {
    // getTargetScope hands back the same scope, so the Context must be bound there or in a parent
    // scope that Toothpick can reach.
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    return new EcommerceApplicationScopeModule.EcommerceAppSessionHandlerProvider(param1);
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
