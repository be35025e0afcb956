/*
 * Sets GcmInitializer's appBuildConfig from the scope; subclass factories reuse this injector for
 * their inherited field.
 */
package it.galrivex.mobile.ecommerce.gcm;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GcmInitializer__MemberInjector implements MemberInjector<GcmInitializer> {
  @Override public void inject(GcmInitializer target, Scope scope) {
    target.appBuildConfig = scope.getInstance(it.galrivex.mobile.ecommerce.core.EcommerceAppBuildConfig.class);
  }
}
