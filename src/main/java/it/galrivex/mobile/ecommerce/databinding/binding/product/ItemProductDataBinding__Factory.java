/*
 * Builds an ItemProductDataBinding for Toothpick with the no-argument constructor, then runs the
 * member injector so the product quantities storage is set before the instance is returned. The
 * target scope is the scope passed in, and all annotation flags report false.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ItemProductDataBinding__Factory implements Factory<ItemProductDataBinding> {
  private MemberInjector<ItemProductDataBinding> memberInjector = new ItemProductDataBinding__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public ItemProductDataBinding createInstance(Scope scope) {
    Scope targetScope = (Scope) getTargetScope(scope);
    // Injection must follow construction, because the injected field is set on the finished
    // instance.
    ItemProductDataBinding target = new ItemProductDataBinding();
    memberInjector.inject(target, targetScope);
    return target;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
