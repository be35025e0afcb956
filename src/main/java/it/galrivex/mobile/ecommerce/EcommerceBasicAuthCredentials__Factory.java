/*
 * Toothpick factory for EcommerceBasicAuthCredentials. createInstance calls the no-argument
 * constructor without reading the scope. Every annotation flag reports false, and getTargetScope
 * returns the scope it receives, so each createInstance call builds a fresh object.
 */
package it.galrivex.mobile.ecommerce;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceBasicAuthCredentials__Factory implements Factory<EcommerceBasicAuthCredentials> {
  @Override
  public EcommerceBasicAuthCredentials createInstance(Scope scope) {
    return new EcommerceBasicAuthCredentials();
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
