/*
 * Creates the provider for the AnalyticsParams binding by resolving a Context from the requesting
 * scope; the provider later wraps that Context in a new AnalyticsParams.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$TrackerPersistentDataHelperProvider__Factory implements Factory<EcommerceApplicationScopeModule.TrackerPersistentDataHelperProvider> {
  @Override
  public EcommerceApplicationScopeModule.TrackerPersistentDataHelperProvider createInstance(
      Scope scope) {
    // The Context is kept as given, not narrowed to the application context; since the binding is
    // providesSingleton, the one AnalyticsParams built from it lives as long as the scope.
    Context param1 = getTargetScope(scope).getInstance(Context.class);
    return new EcommerceApplicationScopeModule.TrackerPersistentDataHelperProvider(param1);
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
