/*
 * Injects ProfileRuleAgreementFragment from a Toothpick scope. The EcommerceDataBindingFragment
 * injector runs first, and then a ChildResolver is resolved into the fragment's spathExecuter
 * field.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProfileRuleAgreementFragment__MemberInjector
    implements MemberInjector<ProfileRuleAgreementFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector =
      new EcommerceDataBindingFragment__MemberInjector();

  @Override public void inject(ProfileRuleAgreementFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    // The resolver type requested here must match the fragment's ChildResolver field.
    target.spathExecuter = scope.getInstance(ChildResolver.class);
  }
}
