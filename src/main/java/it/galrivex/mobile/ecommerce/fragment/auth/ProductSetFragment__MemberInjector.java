/*
 * Injects ProductSetFragment's dependencies from a Toothpick scope. The
 * EcommerceDataBindingFragment injector runs first, so inherited fields are ready before the
 * fragment's own five. The path executer, recycler animator, Siren use-case executor, quantities
 * storage and filter-state holder are each resolved from the same scope.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import filters.FilterStateHolder;

import it.galrivex.mobile.commonassets.databinding.context.spath.SpathExecuter;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;
import it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProductSetFragment__MemberInjector implements MemberInjector<ProductSetFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override public void inject(ProductSetFragment target, Scope scope) {
    // The base class fields are injected first.
    superMemberInjector.inject(target, scope);
    target.spathExecuter = scope.getInstance(SpathExecuter.class);
    target.recyclerViewAnimator = scope.getInstance(RecyclerViewAnimator.class);
    target.sirenUseCasesExecutor = scope.getInstance(ISirenUseCasesExecutor.class);
    target.productSetSwitchInfoStorage = scope.getInstance(ProductQuantitiesInfoStorage.class);
    // This holder is the same type injected into ProductFiltersFragment; whether both fragments
    // receive one shared instance depends on the scope's binding.
    target.filtersManagerInstanceProvider = scope.getInstance(FilterStateHolder.class);
  }
}
