/*
 * Fills the injected fields of FiltersSubCategoryFragment: the EcommerceDataBindingFragment
 * injector runs first so inherited fields are set, and then the fragment's own FilterStateHolder
 * is taken from the same scope.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import filters.FilterStateHolder;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FiltersSubCategoryFragment__MemberInjector implements MemberInjector<FiltersSubCategoryFragment> {
    private MemberInjector<EcommerceDataBindingFragment> superMemberInjector
        = new EcommerceDataBindingFragment__MemberInjector();

    @Override
    public void inject(FiltersSubCategoryFragment target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        target.iFiltersManagerInstanceProvider = scope.getInstance(FilterStateHolder.class);
    }
}
