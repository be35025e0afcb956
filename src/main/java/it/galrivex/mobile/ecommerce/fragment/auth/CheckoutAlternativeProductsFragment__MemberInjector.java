/*
 * Fills the @Inject fields of CheckoutAlternativeProductsFragment from a Toothpick scope. inject
 * first runs the EcommerceDataBindingFragment injector so the base class fields are set. It then
 * looks up the animator, the use-case executor and the child resolver by class in the same scope
 * and assigns them to the fragment's package-visible fields.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutAlternativeProductsFragment__MemberInjector implements MemberInjector<CheckoutAlternativeProductsFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override public void inject(CheckoutAlternativeProductsFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.recyclerViewAnimator = (it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator) scope.getInstance(it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator.class);
    target.sirenUseCasesExecutor = (it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor) scope.getInstance(it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor.class);
    target.spathExecuter = (app.siren.resolve.ChildResolver) scope.getInstance(app.siren.resolve.ChildResolver.class);
  }
}
