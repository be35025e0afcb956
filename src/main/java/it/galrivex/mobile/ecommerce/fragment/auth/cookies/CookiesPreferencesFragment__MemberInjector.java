/*
 * Fills the dependencies of CookiesPreferencesFragment. The EcommerceDataBindingFragment injector
 * sets the inherited fields first. Then SharedPreferences and CookieConsentRepository are fetched
 * from the scope by class and assigned to the package-visible fields.
 */
package it.galrivex.mobile.ecommerce.fragment.auth.cookies;

import android.content.SharedPreferences;

import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class CookiesPreferencesFragment__MemberInjector implements MemberInjector<CookiesPreferencesFragment> {
    private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

    @Override public void inject(CookiesPreferencesFragment target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        target.sharedPreferences = (SharedPreferences) scope.getInstance(SharedPreferences.class);
        target.cookiesManager = (CookieConsentRepository) scope.getInstance(CookieConsentRepository.class);
    }
}
