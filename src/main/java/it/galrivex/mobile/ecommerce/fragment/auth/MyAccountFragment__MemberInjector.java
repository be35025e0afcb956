/*
 * Fills MyAccountFragment's injected fields from a Toothpick scope. The inherited fields are
 * filled first through the EcommerceDataBindingFragment injector, then tracker is set to the
 * scope's EcommerceTracker.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import tracking.EcommerceTracker;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MyAccountFragment__MemberInjector implements MemberInjector<MyAccountFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(MyAccountFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.tracker = scope.getInstance(EcommerceTracker.class);
  }
}
