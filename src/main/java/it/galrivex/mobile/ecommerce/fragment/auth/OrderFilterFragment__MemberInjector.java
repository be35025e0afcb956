/*
 * Fills OrderFilterFragment's injected fields from a Toothpick scope. The inherited fields are
 * filled first through the EcommerceDataBindingFragment injector, then
 * filtersManagerInstanceProvider is set to the scope's FilterStateHolder.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import filters.FilterStateHolder;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class OrderFilterFragment__MemberInjector implements MemberInjector<OrderFilterFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(OrderFilterFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.filtersManagerInstanceProvider = scope.getInstance(filters.FilterStateHolder.class);
  }
}
