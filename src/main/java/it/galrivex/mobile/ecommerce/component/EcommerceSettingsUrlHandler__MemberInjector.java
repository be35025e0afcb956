/*
 * Fills the SirenNavigator field of an EcommerceSettingsUrlHandler from the given scope; the
 * handler's factory calls it right after construction.
 */
package it.galrivex.mobile.ecommerce.component;

import it.galrivex.mobile.commonassets.navigation.SirenNavigator;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceSettingsUrlHandler__MemberInjector implements MemberInjector<EcommerceSettingsUrlHandler> {
  @Override
  public void inject(EcommerceSettingsUrlHandler target, Scope scope) {
    target.sirenNavigator = scope.getInstance(SirenNavigator.class);
  }
}
