/*
 * Builds the provider for ISirenUseCasesExecutor in two steps: createInstance resolves ten
 * constructor arguments from the requesting scope, then runs the member injector to fill the named
 * interceptor list. The provider reads that list in get(), so it is only ready after both steps.
 */
package it.galrivex.mobile.ecommerce.di;

import siren.io.SirenSerializer;

import android.content.SharedPreferences;

import it.galrivex.mobile.commonassets.SirenNavigationThreadExecutorService;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import app.http.ForegroundExecutor;

import app.navigation2.TransitionResolver;

import cache.SirenCache;

import tracking.PerformanceTracker;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

import siren.KeyValueStore;
import siren.UrlResolver;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$SirenUseCasesExecutorProvider__Factory implements Factory<EcommerceApplicationScopeModule.SirenUseCasesExecutorProvider> {
  private MemberInjector<EcommerceApplicationScopeModule.SirenUseCasesExecutorProvider> memberInjector = new EcommerceApplicationScopeModule$SirenUseCasesExecutorProvider__MemberInjector();

  @Override
  public EcommerceApplicationScopeModule.SirenUseCasesExecutorProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SirenCache param1 = targetScope.getInstance(SirenCache.class);
    // The ForegroundExecutor is looked up by name, using the qualifier annotation's dotted class
    // name as the string; the lookup succeeds only if the binding uses that same name.
    ForegroundExecutor param2 = targetScope.getInstance(ForegroundExecutor.class, "it.galrivex.mobile.commonassets.Siren.Foreground");
    SirenSerializer param3 = targetScope.getInstance(SirenSerializer.class);
    // This is siren.KeyValueStore, not the component KeyValueStore that the module binds to
    // ClipboardProvider; the two types resolve separately.
    KeyValueStore param4 = targetScope.getInstance(KeyValueStore.class);
    TransitionResolver param5 = targetScope.getInstance(TransitionResolver.class);
    SirenNavigationThreadExecutorService param6 = targetScope.getInstance(SirenNavigationThreadExecutorService.class);
    UrlResolver param7 = targetScope.getInstance(UrlResolver.class);
    AppBuildConfig param8 = targetScope.getInstance(AppBuildConfig.class);
    SharedPreferences param9 = targetScope.getInstance(SharedPreferences.class);
    // All ten lookups run before construction, so a missing binding for any of them fails the
    // whole factory before a provider exists.
    PerformanceTracker param10 = targetScope.getInstance(PerformanceTracker.class);
    EcommerceApplicationScopeModule.SirenUseCasesExecutorProvider provider = new EcommerceApplicationScopeModule.SirenUseCasesExecutorProvider(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10);
    // Injection after construction sets ecommerceSirenInterceptors, the SirenInterceptors list;
    // until this call the field is null.
    memberInjector.inject(provider, targetScope);
    return provider;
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
