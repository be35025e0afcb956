/*
 * Builds a new ConfigurationHandler for Toothpick from its no-argument constructor without reading
 * the scope; the target scope is the one passed in, and none of the scope, singleton or releasable
 * annotations is declared.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigurationHandler__Factory
    implements Factory<ConfigurationHandler> {

  @Override
  public ConfigurationHandler createInstance(Scope scope) {
    return new ConfigurationHandler ();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope;
    return targetScope;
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
