/*
 * Injects CheckoutIxrotiaCard: first the fields declared on EcommerceDataBindingFragment, then its
 * own SharedPreferences, both taken from the same Toothpick scope.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.content.SharedPreferences;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutIxrotiaCard__MemberInjector implements MemberInjector<CheckoutIxrotiaCard> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(CheckoutIxrotiaCard target, Scope scope) {
    // The superclass fields are filled first, so they are ready before the subclass field is set.
    this.superMemberInjector.inject(target, scope);
    // Resolved by class from the scope and cast back to SharedPreferences.
    target.sharedPreferences = (android.content.SharedPreferences) scope.getInstance(android.content.SharedPreferences.class);
  }
}
