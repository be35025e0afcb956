/*
 * Fills the @Inject fields of CheckoutConfirmFragment from a Toothpick scope. inject first runs
 * the EcommerceDataBindingFragment injector so the inherited fields are set. It then looks up four
 * values by class in the same scope: the update handler, the fragment manager, the product
 * quantities storage and the SharedPreferences. Each is assigned directly to the fragment's
 * package-visible field.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckoutConfirmFragment__MemberInjector implements MemberInjector<CheckoutConfirmFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override public void inject(CheckoutConfirmFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.needToUpdateUpdateHandler = (it.galrivex.mobile.ecommerce.component.NeedToUpdateUpdateHandler) scope.getInstance(it.galrivex.mobile.ecommerce.component.NeedToUpdateUpdateHandler.class);
    target.sirenFragmentManager = (it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2) scope.getInstance(it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2.class);
    target.productSetSwitchInfoStorage = (it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage) scope.getInstance(it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage.class);
    target.sharedPreferences = (android.content.SharedPreferences) scope.getInstance(android.content.SharedPreferences.class);
  }
}
