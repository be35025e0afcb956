/*
 * Supplies the provider for the EmbeddedEntityRouter binding, resolving only a Context from the
 * requesting scope.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$DialogEntityRebinderProvider__Factory implements Factory<EcommerceApplicationScopeModule.DialogEntityRebinderProvider> {
  @Override
  public EcommerceApplicationScopeModule.DialogEntityRebinderProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context is passed on as given, with no switch to the application context, so the router
    // built from it holds whichever Context the scope bound.
    Context param1 = targetScope.getInstance(Context.class);
    return new EcommerceApplicationScopeModule.DialogEntityRebinderProvider(param1);
  }

  /**
   * No redirect: the provider is built in the same scope that requested it.
   */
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
