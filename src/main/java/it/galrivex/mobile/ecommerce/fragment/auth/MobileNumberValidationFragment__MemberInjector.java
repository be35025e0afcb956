/*
 * Fills a MobileNumberValidationFragment's injected fields from a Toothpick scope. The
 * EcommerceDataBindingFragment injector first fills the inherited fields, then sharedPreferences
 * is set to the scope's SharedPreferences instance. Both steps use the same scope.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.content.SharedPreferences;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MobileNumberValidationFragment__MemberInjector implements MemberInjector<MobileNumberValidationFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(MobileNumberValidationFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.sharedPreferences = scope.getInstance(android.content.SharedPreferences.class);
  }
}
