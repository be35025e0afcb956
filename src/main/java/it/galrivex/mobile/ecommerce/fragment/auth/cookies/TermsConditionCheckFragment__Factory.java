/*
 * Builds TermsConditionCheckFragment for Toothpick. createInstance calls the no-argument
 * constructor and fills the @Inject fields through the member injector, passing the incoming scope
 * unchanged as the target scope. Every annotation query answers false, so no instance is held as
 * scoped, singleton or releasable, and each call returns a new fragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth.cookies;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TermsConditionCheckFragment__Factory implements Factory<TermsConditionCheckFragment> {
  private MemberInjector<TermsConditionCheckFragment> memberInjector = new TermsConditionCheckFragment__MemberInjector();

  @Override
  public TermsConditionCheckFragment createInstance(Scope scope) {
    TermsConditionCheckFragment termsConditionCheckFragment = new TermsConditionCheckFragment();
    Scope targetScope = getTargetScope(scope);
    // Injection completes before the fragment is returned, so the performance tracker is set
    // before createContentView uses it.
    memberInjector.inject(termsConditionCheckFragment, targetScope);
    return termsConditionCheckFragment;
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

  @SuppressWarnings("unchecked")
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
