/*
 * Toothpick factory for PurchaseButtonRefreshWrapper: it calls the no-argument constructor, then
 * lets PurchaseButtonRefreshWrapper__MemberInjector fill the injected fields from the target
 * scope. The target scope is the requesting scope itself, and every annotation query answers
 * false, so instances are neither bound to a scope nor reused as singletons.
 */
package it.galrivex.mobile.ecommerce.util.productset;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class PurchaseButtonRefreshWrapper__Factory implements Factory<PurchaseButtonRefreshWrapper> {

  private MemberInjector<PurchaseButtonRefreshWrapper> memberInjector = new PurchaseButtonRefreshWrapper__MemberInjector();

  @Override
  public PurchaseButtonRefreshWrapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PurchaseButtonRefreshWrapper purchaseButtonRefreshWrapper = new PurchaseButtonRefreshWrapper();
    // Fields are injected only after construction, so the constructor cannot use them.
    memberInjector.inject(purchaseButtonRefreshWrapper, targetScope);
    return purchaseButtonRefreshWrapper;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

}
