/*
 * Builds a SirenUseCasesExecutor for Toothpick by looking up ten dependencies in the given scope
 * and passing them to its constructor. The ForegroundExecutor is looked up by name, so a binding
 * under that exact name must exist; every other lookup is by class alone. Every annotation query
 * returns false, so this factory marks the executor as neither singleton, scoped nor releasable.
 */
package it.galrivex.mobile.commonassets.net.business;

import android.content.SharedPreferences;

import cache.SirenCache;

import app.http.ForegroundExecutor;

import it.galrivex.mobile.commonassets.SirenNavigationThreadExecutorService;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import app.navigation2.TransitionResolver;

import siren.io.SirenSerializer;

import siren.KeyValueStore;
import siren.UrlResolver;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class SirenUseCasesExecutor__Factory implements Factory<it.galrivex.mobile.commonassets.net.business.SirenUseCasesExecutor> {
  @Override
  public it.galrivex.mobile.commonassets.net.business.SirenUseCasesExecutor createInstance(Scope scope) {
    // The target scope is the requesting scope itself, so each lookup resolves there or in its
    // parents.
    Scope targetScope = getTargetScope(scope);
    SirenCache sirenCache = targetScope.getInstance(SirenCache.class);
    // Named lookup: an unnamed ForegroundExecutor binding does not satisfy it.
    ForegroundExecutor foregroundExecutor = targetScope.getInstance(ForegroundExecutor.class, "it.galrivex.mobile.commonassets.Siren.Foreground");
    SirenSerializer sirenSerializer = targetScope.getInstance(SirenSerializer.class);
    KeyValueStore keyValueStore = targetScope.getInstance(KeyValueStore.class);
    TransitionResolver transitionResolver = targetScope.getInstance(TransitionResolver.class);
    SirenNavigationThreadExecutorService executorService = targetScope.getInstance(SirenNavigationThreadExecutorService.class);
    UrlResolver urlResolver = targetScope.getInstance(UrlResolver.class);
    // Raw List lookup: whatever List is bound in the scope becomes the eighth constructor
    // argument.
    java.util.List javaUtilList = targetScope.getInstance(java.util.List.class);
    AppBuildConfig appBuildConfig = targetScope.getInstance(AppBuildConfig.class);
    SharedPreferences sharedPreferences = targetScope.getInstance(SharedPreferences.class);
    // Argument order must match the constructor's parameter order exactly.
    return new it.galrivex.mobile.commonassets.net.business.SirenUseCasesExecutor(sirenCache,foregroundExecutor,sirenSerializer,keyValueStore,transitionResolver,executorService,urlResolver,javaUtilList,appBuildConfig,sharedPreferences);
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
  public boolean hasProvidesReleasableAnnotation() {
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
