/*
 * Fills GenericListWithFooterButtonFragment's injected fields by first running the
 * EcommerceDataBindingFragment injector for inherited fields and then taking the
 * RecyclerViewAnimator from the same scope. createContentView, onPause and onResume all call that
 * animator, so injection has to happen before the view is created.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;
import it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GenericListWithFooterButtonFragment__MemberInjector implements MemberInjector<GenericListWithFooterButtonFragment> {
    private MemberInjector<EcommerceDataBindingFragment> superMemberInjector
        = new EcommerceDataBindingFragment__MemberInjector();

    @Override
    public void inject(GenericListWithFooterButtonFragment target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        target.recyclerViewAnimator = scope.getInstance(RecyclerViewAnimator.class);
    }
}
