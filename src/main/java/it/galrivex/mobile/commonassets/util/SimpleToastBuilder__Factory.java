/*
 * Toothpick factory that builds SimpleToastBuilder through its no-argument constructor, with no
 * dependencies to inject. It targets whatever scope it is given. Every annotation query returns
 * false, so no scope, singleton or releasable annotation is reported for the class.
 */
package it.galrivex.mobile.commonassets.util;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class SimpleToastBuilder__Factory implements Factory<SimpleToastBuilder> {

  @Override
  public SimpleToastBuilder createInstance(Scope scope) {
    SimpleToastBuilder simpleToastBuilder = new SimpleToastBuilder();
    return simpleToastBuilder;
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
}
