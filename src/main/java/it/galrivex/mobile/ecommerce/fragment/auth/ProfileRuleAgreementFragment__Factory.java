/*
 * Builds ProfileRuleAgreementFragment instances for Toothpick. createInstance constructs the
 * fragment and injects it from the scope returned by getTargetScope, which is the scope passed in
 * unchanged. Every annotation flag reports false, so the type declares no scope, singleton or
 * releasable binding.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProfileRuleAgreementFragment__Factory implements Factory<ProfileRuleAgreementFragment> {
  /**
   * A single member injector, reused for every fragment this factory creates.
   */
  private MemberInjector<ProfileRuleAgreementFragment> memberInjector = new ProfileRuleAgreementFragment__MemberInjector();

  @Override public ProfileRuleAgreementFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProfileRuleAgreementFragment profileRuleAgreementFragment = new ProfileRuleAgreementFragment();
    memberInjector.inject(profileRuleAgreementFragment, targetScope);
    return profileRuleAgreementFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Injection uses the caller's scope directly.
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
