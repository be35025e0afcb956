/*
 * Builds EcommerceWebViewFragment instances for Toothpick. createInstance constructs a new
 * fragment and has the member injector fill its fields from the scope returned by getTargetScope,
 * which is always the incoming scope.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceWebViewFragment__Factory implements Factory<EcommerceWebViewFragment> {
  private MemberInjector<EcommerceWebViewFragment> memberInjector = new EcommerceWebViewFragment__MemberInjector();

  @Override
  public EcommerceWebViewFragment createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    EcommerceWebViewFragment target = new EcommerceWebViewFragment();
    this.memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag is false, so the fragment is not bound to a scope or cached as a
   * singleton, and each call yields a new instance.
   */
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
