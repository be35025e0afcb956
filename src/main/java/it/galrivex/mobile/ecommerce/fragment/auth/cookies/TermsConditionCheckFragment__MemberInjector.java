/*
 * Fills the dependencies of TermsConditionCheckFragment. The EcommerceDataBindingFragment injector
 * runs first for the inherited fields. Then the cookie consent repository, the path resolver and
 * the performance tracker are fetched from the scope by class and assigned to the package-visible
 * fields.
 */
package it.galrivex.mobile.ecommerce.fragment.auth.cookies;

import tracking.PerformanceTracker;
import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class TermsConditionCheckFragment__MemberInjector implements MemberInjector<TermsConditionCheckFragment> {
    private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

    @Override public void inject(TermsConditionCheckFragment target, Scope scope) {
        // Superclass fields are set first, so inherited dependencies are in place before the
        // subclass ones.
        this.superMemberInjector.inject(target, scope);
        target.cookiesManager = (CookieConsentRepository) scope.getInstance(CookieConsentRepository.class);
        target.spathExecuter = (ChildResolver) scope.getInstance(ChildResolver.class);
        target.performanceTracker = (PerformanceTracker) scope.getInstance(PerformanceTracker.class);
    }
}
