/*
 * Creates the provider for the ProductQuantitiesInfoStorage binding using its empty constructor,
 * ignoring the scope because there is nothing to resolve.
 */
package it.galrivex.mobile.ecommerce.di;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$ProductSetSwitchInfoStorageProvider__Factory implements Factory<EcommerceApplicationScopeModule.ProductSetSwitchInfoStorageProvider> {
  @Override
  public EcommerceApplicationScopeModule.ProductSetSwitchInfoStorageProvider createInstance(
      Scope scope) {
    return new EcommerceApplicationScopeModule.ProductSetSwitchInfoStorageProvider();
  }

  /**
   * The module's binding is providesSingleton, so one storage object is kept per scope holding the
   * binding even though every flag here is false.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
