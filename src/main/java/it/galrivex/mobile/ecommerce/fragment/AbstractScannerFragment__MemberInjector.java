/*
 * Injects AbstractScannerFragment fields: the superclass injector fills inherited fields first,
 * then dialogBuilder is set from the same scope.
 */
package it.galrivex.mobile.ecommerce.fragment;

import it.galrivex.mobile.commonassets.util.DialogFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AbstractScannerFragment__MemberInjector implements MemberInjector<AbstractScannerFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector =
      new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(AbstractScannerFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    // This direct assignment works because dialogBuilder is protected and this class is in the
    // same package.
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
  }
}
