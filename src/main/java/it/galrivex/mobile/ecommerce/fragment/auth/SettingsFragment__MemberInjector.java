/*
 * Toothpick member injector for SettingsFragment: it first runs the
 * GenericListWithFooterButtonFragment injector on the same target and scope, then sets
 * settingsUrlHandler from the scope.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.ecommerce.component.EcommerceSettingsUrlHandler;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsFragment__MemberInjector implements MemberInjector<SettingsFragment> {
  private MemberInjector<GenericListWithFooterButtonFragment> superMemberInjector = new GenericListWithFooterButtonFragment__MemberInjector();

  @Override
  public void inject(SettingsFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.settingsUrlHandler = scope.getInstance(EcommerceSettingsUrlHandler.class);
  }
}
