/*
 * Creates the provider that backs the module's component KeyValueStore binding; it takes no
 * dependencies, so createInstance ignores the scope and calls the no-argument constructor.
 */
package it.galrivex.mobile.ecommerce.di;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$ClipboardProvider__Factory implements Factory<EcommerceApplicationScopeModule.ClipboardProvider> {
  @Override
  public EcommerceApplicationScopeModule.ClipboardProvider createInstance(Scope scope) {
    return new EcommerceApplicationScopeModule.ClipboardProvider();
  }

  /**
   * Returning the scope unchanged means no scope annotation redirects creation, and the false
   * flags below likewise leave caching to the module binding.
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
