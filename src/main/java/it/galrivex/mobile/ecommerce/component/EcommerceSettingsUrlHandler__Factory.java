/*
 * Toothpick factory for EcommerceSettingsUrlHandler. createInstance takes the Context, SirenCache
 * and AppBuildConfig from the target scope, which is the passed scope itself, and gives them to
 * the constructor. It then runs the member injector to fill the SirenNavigator field. Every
 * annotation check returns false, so instances are not scoped, releasable or kept as singletons.
 */
package it.galrivex.mobile.ecommerce.component;

import android.content.Context;

import cache.SirenCache;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceSettingsUrlHandler__Factory implements Factory<EcommerceSettingsUrlHandler> {
  private MemberInjector<EcommerceSettingsUrlHandler> memberInjector = new EcommerceSettingsUrlHandler__MemberInjector();

  @Override
  public EcommerceSettingsUrlHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    SirenCache param2 = targetScope.getInstance(SirenCache.class);
    AppBuildConfig param3 = targetScope.getInstance(AppBuildConfig.class);
    EcommerceSettingsUrlHandler ecommerceSettingsUrlHandler = new EcommerceSettingsUrlHandler(param1, param2, param3);
    // Member injection runs after construction. sirenNavigator is therefore still null inside the
    // constructor and is set only by this call.
    memberInjector.inject(ecommerceSettingsUrlHandler, targetScope) ;
    return ecommerceSettingsUrlHandler;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
