/*
 * Fills the registration service's four injected fields from the scope. The HTTP client is looked
 * up under the Siren.Foreground qualifier name, matching the annotation on that field.
 */
package it.galrivex.mobile.ecommerce.gcm;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GcmRegistrationIntentService__MemberInjector implements MemberInjector<GcmRegistrationIntentService> {
  @Override public void inject(GcmRegistrationIntentService target, Scope scope) {
    target.httpClient = scope.getInstance(app.http.ForegroundExecutor.class, "it.galrivex.mobile.commonassets.Siren.Foreground");
    target.sharedPreferences = scope.getInstance(android.content.SharedPreferences.class);
    target.headersManager = scope.getInstance(siren.KeyValueStore.class);
    target.appBuildConfig = scope.getInstance(it.galrivex.mobile.commonassets.util.AppBuildConfig.class);
  }
}
