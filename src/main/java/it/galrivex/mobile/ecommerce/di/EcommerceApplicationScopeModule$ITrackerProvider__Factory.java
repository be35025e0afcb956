/*
 * Creates the provider that assembles an EcommerceCommonTracker from the Application, the cookie
 * consent repository, the AnalyticsParams and the shared preferences, all looked up in the
 * requesting scope in that order.
 */
package it.galrivex.mobile.ecommerce.di;

import android.app.Application;
import android.content.SharedPreferences;

import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;

import analytics.AnalyticsParams;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$ITrackerProvider__Factory implements Factory<EcommerceApplicationScopeModule.ITrackerProvider> {
  @Override
  public EcommerceApplicationScopeModule.ITrackerProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Application param1 = targetScope.getInstance(Application.class);
    CookieConsentRepository param2 = targetScope.getInstance(CookieConsentRepository.class);
    // AnalyticsParams comes from the module's TrackerPersistentDataHelperProvider binding, which
    // is providesSingleton, so each tracker built here shares the same params object.
    AnalyticsParams param3 = targetScope.getInstance(AnalyticsParams.class);
    SharedPreferences param4 = targetScope.getInstance(SharedPreferences.class);
    // The four arguments are positional and must stay in the constructor's order.
    return new EcommerceApplicationScopeModule.ITrackerProvider(param1, param2, param3, param4);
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
