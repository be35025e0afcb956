/*
 * Toothpick member injector for LanreRoFragment. It first lets the EcommerceDataBindingFragment
 * injector fill the inherited fields, then assigns the four @Inject fields of this class from the
 * same scope by their declared types.
 */
package it.galrivex.mobile.ecommerce.fragment.lanrero;

import siren.io.SirenSerializer;

import cache.SirenCache;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Injector class for it.galrivex.mobile.ecommerce.fragment.lanrero.LanreRoFragment
 * It injects the fields annotated with @Inject annotation.
 */
public final class LanreRoFragment__MemberInjector implements MemberInjector<LanreRoFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector =
      new EcommerceDataBindingFragment__MemberInjector();

  @Override 
  public void inject(LanreRoFragment target, Scope scope) {
    // Superclass injection goes first, so inherited dependencies are in place before this class's
    // own fields. The target is passed through unchanged, and so is the scope.
    this.superMemberInjector.inject(target, scope);
    target.sirenUseCasesExecutor = scope.getInstance(ISirenUseCasesExecutor.class);
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
    target.dataCache = scope.getInstance(SirenCache.class);
    target.sirenParser = scope.getInstance(SirenSerializer.class);
  }
}
