/*
 * Creates the provider that turns the shared preferences into a MenuSirenSaver; its single
 * dependency is looked up directly on the scope returned by getTargetScope, which is the
 * requesting scope itself.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.SharedPreferences;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$EcommerceSirenEntityProcessorProvider__Factory implements Factory<EcommerceApplicationScopeModule.EcommerceSirenEntityProcessorProvider> {
  @Override
  public EcommerceApplicationScopeModule.EcommerceSirenEntityProcessorProvider createInstance(
      Scope scope) {
    // The MenuSirenSaver this provider later returns is one of the three handlers that the
    // interceptor list provider collects.
    SharedPreferences param1 = getTargetScope(scope).getInstance(SharedPreferences.class);
    return new EcommerceApplicationScopeModule.EcommerceSirenEntityProcessorProvider(param1);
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
