/*
 * Fills productSetSwitchInfoStorage with the ProductQuantitiesInfoStorage instance from the scope,
 * so that field must stay visible within this package.
 */
package it.galrivex.mobile.ecommerce.util.productset;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PurchaseButtonRefreshWrapper__MemberInjector implements MemberInjector<PurchaseButtonRefreshWrapper> {

  @Override
  public void inject(PurchaseButtonRefreshWrapper target, Scope scope) {
    target.productSetSwitchInfoStorage = (ProductQuantitiesInfoStorage) scope.getInstance(ProductQuantitiesInfoStorage.class);
  }

}
