/*
 * Creates the provider behind the CaptchaProvider binding by resolving the Application and the
 * AppBuildConfig from the requesting scope; the provider later passes both to a RecaptchaProvider.
 */
package it.galrivex.mobile.ecommerce.di;

import android.app.Application;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$RecaptchaManagerProvider__Factory implements Factory<EcommerceApplicationScopeModule.RecaptchaManagerProvider> {
  @Override
  public EcommerceApplicationScopeModule.RecaptchaManagerProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This needs the Application itself, not just a Context, so the scope must bind
    // android.app.Application for this lookup to succeed.
    Application param1 = targetScope.getInstance(Application.class);
    AppBuildConfig param2 = targetScope.getInstance(AppBuildConfig.class);
    // Construction only stores the two values; the RecaptchaProvider is made when get() runs.
    return new EcommerceApplicationScopeModule.RecaptchaManagerProvider(param1, param2);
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
