/*
 * Assigns the binder's storage field from the Toothpick scope. It is the only field set here, and
 * bindItem later overwrites it from the context injector.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton;

import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class AnimatedPurchaseButtonDatabinding__MemberInjector implements MemberInjector<AnimatedPurchaseButtonDatabinding> {
  @Override
  public void inject(AnimatedPurchaseButtonDatabinding target, Scope scope) {
    target.productSetSwitchInfoStorage = scope.getInstance(ProductQuantitiesInfoStorage.class);
  }
}
