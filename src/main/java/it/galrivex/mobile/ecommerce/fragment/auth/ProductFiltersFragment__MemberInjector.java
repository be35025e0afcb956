/*
 * Injects ProductFiltersFragment's fields from a Toothpick scope. It runs the
 * EcommerceDataBindingFragment injector first, so inherited fields are set before the fragment's
 * own field.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import filters.FilterStateHolder;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProductFiltersFragment__MemberInjector
    implements MemberInjector<ProductFiltersFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector =
      new EcommerceDataBindingFragment__MemberInjector();

  @Override public void inject(ProductFiltersFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    // The filter-state holder is resolved from the given scope and stored in the fragment's
    // package-visible field.
    target.filtersManagerInstanceProvider = scope.getInstance(FilterStateHolder.class);
  }
}
