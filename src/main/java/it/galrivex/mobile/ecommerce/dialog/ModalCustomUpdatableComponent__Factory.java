/*
 * Toothpick factory that builds a ModalCustomUpdatableComponent by taking its activity, event bus
 * and fragment manager from the scope chosen by getTargetScope and passing them to the
 * constructor. None of the scope, singleton or releasable flags is set.
 */
package it.galrivex.mobile.ecommerce.dialog;

import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.util.EventBus;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import toothpick.Factory;
import toothpick.Scope;

public final class ModalCustomUpdatableComponent__Factory
    implements Factory<ModalCustomUpdatableComponent> {
  @Override
  public ModalCustomUpdatableComponent createInstance(Scope scope) {
    Scope scope2 = getTargetScope(scope);
    // All three dependencies come from scope2, so they resolve in the same scope, in the
    // constructor's parameter order.
    EcommerceActivity ecommerceActivity = scope2.getInstance(EcommerceActivity.class);
    EventBus eventBus = scope2.getInstance(EventBus.class);
    SirenFragmentManager2 sirenFragmentManager2 =
        scope2.getInstance(SirenFragmentManager2.class);
    ModalCustomUpdatableComponent modalCustomUpdatableComponent =
        new ModalCustomUpdatableComponent(ecommerceActivity, eventBus, sirenFragmentManager2);
    return modalCustomUpdatableComponent;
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
