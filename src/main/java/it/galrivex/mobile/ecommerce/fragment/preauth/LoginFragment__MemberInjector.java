/*
 * Toothpick member injector for LoginFragment. The EcommerceDataBindingFragment injector fills the
 * inherited fields first. Then the shared preferences and the performance tracker are taken from
 * the same scope and written straight into the fragment's package-visible @Inject fields.
 */
package it.galrivex.mobile.ecommerce.fragment.preauth;

import android.content.SharedPreferences;

import tracking.PerformanceTracker;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Injector class for it.galrivex.mobile.ecommerce.fragment.preauth.LoginFragment
 * It injects the fields annotated with @Inject annotation.
 */
public final class LoginFragment__MemberInjector implements MemberInjector<LoginFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector =
      new EcommerceDataBindingFragment__MemberInjector();

  @Override 
  public void inject(LoginFragment target, Scope scope) {
    // Inherited dependencies are injected before this class's own two fields.
    this.superMemberInjector.inject(target, scope);
    target.sharedPreferences = scope.getInstance(SharedPreferences.class);
    target.performanceTracker = scope.getInstance(PerformanceTracker.class);
  }
}
