/*
 * Builds TokenAuthenticator for Toothpick: the no-argument constructor runs first, then
 * TokenAuthenticator__MemberInjector fills sharedPreferences from the target scope, which
 * getTargetScope returns as the caller's scope; every annotation query answers false.
 */
package it.galrivex.mobile.commonassets.security;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TokenAuthenticator__Factory
    implements Factory<TokenAuthenticator> {

  private MemberInjector<TokenAuthenticator> memberInjector = new TokenAuthenticator__MemberInjector();

  @Override
  public TokenAuthenticator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TokenAuthenticator instance = new TokenAuthenticator();
    // Until this call the preferences field is null, so any method of an instance returned before
    // it would throw NullPointerException.
    memberInjector.inject(instance, targetScope);
    return instance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
