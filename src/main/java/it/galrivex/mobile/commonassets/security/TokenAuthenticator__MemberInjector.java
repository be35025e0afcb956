/*
 * Assigns TokenAuthenticator's package-visible sharedPreferences field from the SharedPreferences
 * instance that the supplied scope provides.
 */
package it.galrivex.mobile.commonassets.security;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TokenAuthenticator__MemberInjector implements
    MemberInjector<TokenAuthenticator> {
  @Override
  public void inject(TokenAuthenticator target, Scope scope) {
    target.sharedPreferences = scope.getInstance(SharedPreferences.class);
  }
}
