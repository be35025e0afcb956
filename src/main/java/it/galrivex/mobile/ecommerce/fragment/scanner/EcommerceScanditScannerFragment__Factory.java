/*
 * Creates EcommerceScanditScannerFragment instances for a Toothpick scope. createInstance calls
 * the no-argument constructor and then fills the injected fields through the member injector, in
 * the scope returned by getTargetScope, which is the caller's own scope.
 */
package it.galrivex.mobile.ecommerce.fragment.scanner;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceScanditScannerFragment__Factory implements Factory<EcommerceScanditScannerFragment> {
  private MemberInjector<EcommerceScanditScannerFragment> memberInjector = new EcommerceScanditScannerFragment__MemberInjector();

  @Override
  public EcommerceScanditScannerFragment createInstance(final Scope scope) {
    final Scope targetScope = this.getTargetScope(scope);
    final EcommerceScanditScannerFragment target = new EcommerceScanditScannerFragment();
    memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag reports false, so the fragment is not kept as a singleton and each
   * request gets a fresh instance.
   */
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
