/*
 * Creates the provider behind the StartupResolver binding from three values looked up in the
 * requesting scope: a Context, the AppBuildConfig and the SirenNavigator.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import it.galrivex.mobile.commonassets.navigation.SirenNavigator;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$EcommerceStartupHandlerProvider__Factory implements Factory<EcommerceApplicationScopeModule.EcommerceStartupHandlerProvider> {
  @Override
  public EcommerceApplicationScopeModule.EcommerceStartupHandlerProvider createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    AppBuildConfig param2 = targetScope.getInstance(AppBuildConfig.class);
    // SirenNavigator resolves to the DefaultSirenNavigator singleton bound in the module, so every
    // startup provider in that scope shares one navigator.
    SirenNavigator param3 = targetScope.getInstance(SirenNavigator.class);
    // Argument order must match the constructor: Context, then config, then navigator.
    return new EcommerceApplicationScopeModule.EcommerceStartupHandlerProvider(param1, param2, param3);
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
