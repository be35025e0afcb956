/*
 * Fills the product quantities storage field of an ItemProductDataBinding from the given scope.
 * bindSirenObject later replaces that value with the one from the binding context's injector.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ItemProductDataBinding__MemberInjector implements MemberInjector<ItemProductDataBinding> {
  @Override
  public void inject(ItemProductDataBinding target, Scope scope) {
    target.productSetSwitchInfoStorage = (ProductQuantitiesInfoStorage) scope.getInstance(it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage.class);
  }
}
