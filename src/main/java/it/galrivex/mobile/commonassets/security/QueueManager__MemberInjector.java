/*
 * Sets QueueManager's package-visible sharedPreferences field from the SharedPreferences instance
 * the given scope provides.
 */
package it.galrivex.mobile.commonassets.security;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class QueueManager__MemberInjector implements
    MemberInjector<QueueManager> {
  @Override
  public void inject(QueueManager target, Scope scope) {
    target.sharedPreferences = scope.getInstance(SharedPreferences.class);
  }
}
