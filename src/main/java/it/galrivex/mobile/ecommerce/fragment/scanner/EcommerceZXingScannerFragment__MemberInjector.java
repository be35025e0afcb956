/*
 * Fills an EcommerceZXingScannerFragment's injected fields from a Toothpick scope. The
 * AbstractScannerFragment injector sets the inherited fields first. Then the fragment's own
 * SharedPreferences and DialogFactory are looked up in the same scope and assigned.
 */
package it.galrivex.mobile.ecommerce.fragment.scanner;

import android.content.SharedPreferences;

import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.ecommerce.fragment.AbstractScannerFragment;
import it.galrivex.mobile.ecommerce.fragment.AbstractScannerFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceZXingScannerFragment__MemberInjector implements MemberInjector<EcommerceZXingScannerFragment> {
  private MemberInjector<AbstractScannerFragment> superMemberInjector = new AbstractScannerFragment__MemberInjector();

  @Override
  public void inject(EcommerceZXingScannerFragment target, Scope scope) {
    // The same scope is passed up, so inherited and own dependencies resolve from one place.
    this.superMemberInjector.inject(target, scope);
    target.sharedPreferences = scope.getInstance(SharedPreferences.class);
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
  }
}
