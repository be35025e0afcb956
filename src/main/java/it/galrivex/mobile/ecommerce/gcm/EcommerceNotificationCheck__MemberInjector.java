/*
 * Looks up AppBuildConfig and SharedPreferences in the given scope and stores them in the two
 * package-visible injected fields of EcommerceNotificationCheck.
 */
package it.galrivex.mobile.ecommerce.gcm;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceNotificationCheck__MemberInjector implements MemberInjector<it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck> {
  @Override public void inject(it.galrivex.mobile.ecommerce.gcm.EcommerceNotificationCheck target, Scope scope) {
    target.appBuildConfig = scope.getInstance(it.galrivex.mobile.commonassets.util.AppBuildConfig.class);
    target.sharedPref = scope.getInstance(android.content.SharedPreferences.class);
  }
}
