/*
 * Sets the listener's executor field to the ISirenUseCasesExecutor instance taken from the given
 * Toothpick scope. It must run before the listener's first click.
 */
package it.galrivex.mobile.commonassets.util;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class CacheFileAndOpenInExternalApplicationClickListener__MemberInjector implements MemberInjector<CacheFileAndOpenInExternalApplicationClickListener> {
  @Override
  public void inject(CacheFileAndOpenInExternalApplicationClickListener target, Scope scope) {
    target.executor = scope.getInstance(ISirenUseCasesExecutor.class);
  }
}
