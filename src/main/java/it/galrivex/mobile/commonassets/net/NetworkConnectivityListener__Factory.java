/*
 * Builds a NetworkConnectivityListener for Toothpick by resolving a Context from the given scope
 * and passing it to the constructor. No singleton, releasable or scope annotation is reported, and
 * the target scope is the scope passed in.
 */
package it.galrivex.mobile.commonassets.net;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class NetworkConnectivityListener__Factory implements Factory<NetworkConnectivityListener> {
  @Override
  public NetworkConnectivityListener createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    
    it.galrivex.mobile.commonassets.net.NetworkConnectivityListener NetworkConnectivityListener = new it.galrivex.mobile.commonassets.net.NetworkConnectivityListener(// NOPMD
        targetScope.getInstance(Context.class));
    return NetworkConnectivityListener;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // Each created listener registers its own receiver and network callback in its constructor, so
    // every created instance adds another registration.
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
  public boolean hasReleasableAnnotation() {
    return false;
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
