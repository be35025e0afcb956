/*
 * Toothpick factory that takes the Context from the passed scope and constructs
 * EncryptedSharedPreferencesManager, whose constructor opens the encrypted preferences straight
 * away. No scope or singleton annotation is reported, so each new instance repeats the key and
 * file setup.
 */
package it.galrivex.mobile.ecommerce.component;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class EncryptedSharedPreferencesManager__Factory implements Factory<EncryptedSharedPreferencesManager> {
  @Override
  public EncryptedSharedPreferencesManager createInstance(Scope scope) {
    Context param1 = getTargetScope(scope).getInstance(Context.class);
    return new EncryptedSharedPreferencesManager(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
