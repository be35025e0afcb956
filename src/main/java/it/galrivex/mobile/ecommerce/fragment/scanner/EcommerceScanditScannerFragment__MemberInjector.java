/*
 * Fills the three injected fields of EcommerceScanditScannerFragment from a Toothpick scope. The
 * AbstractScannerFragment injector fills the inherited fields first.
 */
package it.galrivex.mobile.ecommerce.fragment.scanner;

import android.content.SharedPreferences;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.ecommerce.fragment.AbstractScannerFragment;
import it.galrivex.mobile.ecommerce.fragment.AbstractScannerFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceScanditScannerFragment__MemberInjector implements MemberInjector<EcommerceScanditScannerFragment> {
  private MemberInjector<AbstractScannerFragment> superMemberInjector = new AbstractScannerFragment__MemberInjector();

  @Override
  public void inject(final EcommerceScanditScannerFragment target, final Scope scope) {
    // If a lookup in the inherited injector throws, the three fields below stay unset.
    superMemberInjector.inject(target, scope);
    target.buildConfig = scope.getInstance(AppBuildConfig.class);
    target.sharedPreferences = scope.getInstance(SharedPreferences.class);
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
  }
}
