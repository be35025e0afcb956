/*
 * Injects CheckoutPaymentFragment: it first delegates to the EcommerceDataBindingFragment injector
 * for the inherited fields, then resolves RecyclerViewAnimator from the same scope and stores it
 * in the fragment's package-visible field.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;
import it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutPaymentFragment__MemberInjector implements MemberInjector<CheckoutPaymentFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(CheckoutPaymentFragment target, Scope scope) {
    // Inherited fields are filled first, matching the class hierarchy.
    this.superMemberInjector.inject(target, scope);
    // Looked up by class in the scope and cast back to RecyclerViewAnimator.
    target.recyclerViewAnimator = (it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator) scope.getInstance(it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator.class);
  }
}
