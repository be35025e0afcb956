/*
 * Builds TrackingClickListenerWrapper for Toothpick by taking an EcommerceTracker from the given
 * scope and passing it to the constructor. Every annotation flag reports false, so each request
 * makes a new wrapper.
 */
package it.galrivex.mobile.ecommerce.databinding.handler.clicklistener;

import tracking.EcommerceTracker;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackingClickListenerWrapper__Factory implements Factory<TrackingClickListenerWrapper> {
  @Override
  public TrackingClickListenerWrapper createInstance(Scope scope) {
    EcommerceTracker tracker = getTargetScope(scope).getInstance(EcommerceTracker.class);

    return new TrackingClickListenerWrapper(tracker);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolution uses the scope it is called on, so the tracker must be reachable from it.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
