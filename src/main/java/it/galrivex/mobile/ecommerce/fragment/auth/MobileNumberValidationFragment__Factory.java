/*
 * Creates MobileNumberValidationFragment instances for Toothpick. createInstance calls the
 * no-argument constructor, and the member injector then fills the injected fields from the given
 * scope. Every annotation query returns false, so no scope or singleton handling is requested and
 * each call yields a new fragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

  public final class MobileNumberValidationFragment__Factory implements Factory<MobileNumberValidationFragment> {
    private MemberInjector<MobileNumberValidationFragment> memberInjector = new MobileNumberValidationFragment__MemberInjector();

    @Override
    public MobileNumberValidationFragment createInstance(Scope scope) {
      // getTargetScope returns the given scope unchanged, so injection uses the caller's scope.
      Scope targetScope = getTargetScope(scope);
      MobileNumberValidationFragment mobileNumberValidationFragment = new MobileNumberValidationFragment();
      memberInjector.inject(mobileNumberValidationFragment, targetScope);
      return mobileNumberValidationFragment;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
      return scope;
    }

    @Override
    public boolean hasScopeAnnotation() {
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
    public boolean hasSingletonAnnotation() {
      return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
      return false;
    }
  }
