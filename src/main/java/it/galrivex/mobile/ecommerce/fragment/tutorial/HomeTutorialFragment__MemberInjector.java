/*
 * Injects a HomeTutorialFragment from a Toothpick scope. The EcommerceDataBindingFragment injector
 * fills the inherited fields first, then the fragment's own EncryptedSharedPreferencesManager is
 * looked up and assigned.
 */
package it.galrivex.mobile.ecommerce.fragment.tutorial;

import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeTutorialFragment__MemberInjector implements MemberInjector<HomeTutorialFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(HomeTutorialFragment target, Scope scope) {
    // Inherited fields are set before the subclass field, using the same scope for both.
    this.superMemberInjector.inject(target, scope);
    target.encryptedSharedPreferencesManager = scope.getInstance(EncryptedSharedPreferencesManager.class);
  }
}
