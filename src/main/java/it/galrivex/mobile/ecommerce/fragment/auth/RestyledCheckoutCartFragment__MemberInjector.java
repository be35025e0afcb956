/*
 * Fills the cart fragment's injected fields from a Toothpick scope. The superclass injector runs
 * first so that inherited fields are set, and then productQuantitiesInfoStorage is fetched from
 * the same scope and assigned directly.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RestyledCheckoutCartFragment__MemberInjector implements MemberInjector<RestyledCheckoutCartFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override public void inject(RestyledCheckoutCartFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.productQuantitiesInfoStorage = scope.getInstance(ProductQuantitiesInfoStorage.class);
  }
}
