/*
 * Builds AnimatedPurchaseButtonDatabinding instances for Toothpick. createInstance calls the
 * no-argument constructor, then runs the member injector against the scope, which getTargetScope
 * returns unchanged.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class AnimatedPurchaseButtonDatabinding__Factory implements Factory<AnimatedPurchaseButtonDatabinding> {
  private MemberInjector<AnimatedPurchaseButtonDatabinding> memberInjector = new it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonDatabinding__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public AnimatedPurchaseButtonDatabinding createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AnimatedPurchaseButtonDatabinding animatedPurchaseButtonDatabinding = new AnimatedPurchaseButtonDatabinding();
    memberInjector.inject(animatedPurchaseButtonDatabinding, targetScope);
    return animatedPurchaseButtonDatabinding;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag is false, so Toothpick neither caches nor scopes these instances, and
   * each request builds a new binder.
   */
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
