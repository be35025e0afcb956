/*
 * Toothpick factory that builds ProductQuantitiesInfoStorage with its no-argument constructor in
 * whatever scope asks for it.
 */
package it.galrivex.mobile.ecommerce.util.productset;

import toothpick.Factory;
import toothpick.Scope;

public final class ProductQuantitiesInfoStorage__Factory implements Factory<ProductQuantitiesInfoStorage> {
  @Override
  @SuppressWarnings("unchecked")
  public ProductQuantitiesInfoStorage createInstance(Scope scope) {
    return new ProductQuantitiesInfoStorage();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Every annotation flag is false, and createInstance returns a new storage each time it runs.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
