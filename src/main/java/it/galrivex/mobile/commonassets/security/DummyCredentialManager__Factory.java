/*
 * Builds DummyCredentialManager for Toothpick by fetching SharedPreferences from the target scope
 * and passing it to the constructor; none of the scope, singleton or releasable annotations is
 * declared.
 */
package it.galrivex.mobile.commonassets.security;

import android.content.SharedPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class DummyCredentialManager__Factory
    implements Factory<DummyCredentialManager> {

  @Override
  public DummyCredentialManager createInstance(Scope scope) {
    SharedPreferences targetScopeInstance0 = getTargetScope(scope).getInstance(SharedPreferences.class);
    return new DummyCredentialManager (targetScopeInstance0
                                       );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The target scope is the caller's scope itself, so SharedPreferences is looked up in the
    // scope handed to createInstance.
    Scope targetScope = scope;
    return targetScope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
