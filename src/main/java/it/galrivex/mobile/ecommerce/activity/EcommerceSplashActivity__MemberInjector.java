/*
 * Fills EcommerceSplashActivity's injected fields from a Toothpick scope. inject runs the
 * TouchSplashActivity injector first so inherited fields are set. It then resolves each of the
 * eight subclass fields by type from the same scope and assigns them directly, which requires
 * those fields to be visible from this package.
 */
package it.galrivex.mobile.ecommerce.activity;

import tracking.PerformanceTracker;

import android.content.SharedPreferences;

import app.http.ForegroundExecutor;

import it.galrivex.mobile.commonassets.security.CredentialStore;
import it.galrivex.mobile.commonassets.ui.activity.TouchSplashActivity__MemberInjector;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;
import it.galrivex.mobile.ecommerce.component.StartupResolver;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class EcommerceSplashActivity__MemberInjector implements MemberInjector<EcommerceSplashActivity> {
  private MemberInjector superMemberInjector = new TouchSplashActivity__MemberInjector();

  @Override
  public void inject(EcommerceSplashActivity target, Scope scope) {
    // Base injection runs first, so inherited dependencies are present before the subclass fields
    // are assigned.
    this.superMemberInjector.inject(target, scope);
    target.appBuildConfig = (AppBuildConfig) scope.getInstance(AppBuildConfig.class);
    target.startupHandler = (StartupResolver) scope.getInstance(StartupResolver.class);
    target.cookiesManager = (CookieConsentRepository) scope.getInstance(CookieConsentRepository.class);
    // Looked up by type and by the Siren.Foreground qualifier name, matching the qualifier on the
    // activity's httpClient field.
    target.httpClient = (ForegroundExecutor) scope.getInstance(ForegroundExecutor.class, "it.galrivex.mobile.commonassets.Siren.Foreground");
    target.encryptedSharedPreferences = (EncryptedSharedPreferencesManager) scope.getInstance(EncryptedSharedPreferencesManager.class);
    target.sharedPreferences = (SharedPreferences) scope.getInstance(SharedPreferences.class);
    target.credentialsManager = (CredentialStore) scope.getInstance(CredentialStore.class);
    target.performanceTracker = (PerformanceTracker) scope.getInstance(PerformanceTracker.class);
  }
}
