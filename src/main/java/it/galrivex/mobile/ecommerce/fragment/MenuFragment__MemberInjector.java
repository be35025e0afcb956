/*
 * Toothpick member injector for MenuFragment: it first runs the SirenBaseFragment injector for the
 * inherited fields, then fills the three injected fields with scope.getInstance lookups by class.
 */
package it.galrivex.mobile.ecommerce.fragment;

import it.galrivex.mobile.commonassets.ui.fragment.SirenBaseFragment;
import it.galrivex.mobile.commonassets.ui.fragment.SirenBaseFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "CyclomaticComplexity", "NPathComplexity" })
public final class MenuFragment__MemberInjector implements MemberInjector<MenuFragment> {
  private MemberInjector<SirenBaseFragment> superMemberInjector = new SirenBaseFragment__MemberInjector();

  @Override
  public void inject(MenuFragment target, Scope scope) {
    // Inherited fields are injected first, before this class's own fields.
    this.superMemberInjector.inject(target, scope);
    target.ecommerceBackgroundColorHandler = (it.galrivex.mobile.ecommerce.component.EntityClickHandler) scope.getInstance(it.galrivex.mobile.ecommerce.component.EntityClickHandler.class);
    target.productSetSwitchInfoStorage = (it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage) scope.getInstance(it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage.class);
    // The ChildResolver instance is the one MenuFragment uses to resolve paths inside loaded
    // entities.
    target.spathExecuter = (app.siren.resolve.ChildResolver) scope.getInstance(app.siren.resolve.ChildResolver.class);
  }
}
