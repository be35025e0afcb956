/*
 * Fills HomeFragment's injected fields in two steps. It first delegates to
 * GenericListWithFooterButtonFragment__MemberInjector, which sets the EcommerceDataBindingFragment
 * fields and then the RecyclerViewAnimator. It then takes seven HomeFragment collaborators from
 * the same scope, including the cookie consent repository, settings URL handler, tracker and
 * performance tracker that createContentView, onEntityLoaded and trackImpression call on every
 * screen load.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import tracking.EcommerceTracker;
import tracking.PerformanceTracker;
import app.siren.resolve.ChildResolver;

import android.content.SharedPreferences;

import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EcommerceSettingsUrlHandler;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeFragment__MemberInjector implements MemberInjector<HomeFragment> {
    private MemberInjector<GenericListWithFooterButtonFragment> superMemberInjector
        = new GenericListWithFooterButtonFragment__MemberInjector();

    @Override
    public void inject(HomeFragment target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        target.settingsUrlHandler = scope.getInstance(EcommerceSettingsUrlHandler.class);
        target.spathExecuter = scope.getInstance(ChildResolver.class);
        target.cookiesManager = scope.getInstance(CookieConsentRepository.class);
        target.sharedPreferences = scope.getInstance(SharedPreferences.class);
        target.tracker = scope.getInstance(EcommerceTracker.class);
        target.performanceTracker = scope.getInstance(PerformanceTracker.class);
        target.encryptedSharedPreferencesManager = scope.getInstance(EncryptedSharedPreferencesManager.class);
    }
}
