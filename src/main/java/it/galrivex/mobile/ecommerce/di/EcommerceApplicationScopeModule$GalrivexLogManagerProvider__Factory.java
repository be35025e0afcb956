/*
 * Creates the log-manager provider by resolving a Context from the requesting scope; the
 * provider's constructor then narrows it to the application context before later building a
 * FileLogger.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$GalrivexLogManagerProvider__Factory implements Factory<EcommerceApplicationScopeModule.GalrivexLogManagerProvider> {
  @Override
  public EcommerceApplicationScopeModule.GalrivexLogManagerProvider createInstance(Scope scope) {
    // A Context must therefore be reachable from this scope for the log-manager binding to
    // resolve.
    Context param1 = getTargetScope(scope).getInstance(Context.class);
    return new EcommerceApplicationScopeModule.GalrivexLogManagerProvider(param1);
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
