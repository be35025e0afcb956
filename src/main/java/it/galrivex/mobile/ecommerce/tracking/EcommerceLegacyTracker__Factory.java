/*
 * Toothpick factory that builds a new EcommerceLegacyTracker on each call, taking its Context,
 * TrackingComponent and TrackerService from the scope it is given.
 */
package it.galrivex.mobile.ecommerce.tracking;

import android.content.Context;

import it.galrivex.mobile.ecommerce.component.TrackingComponent;

import core.TrackerService;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceLegacyTracker__Factory implements Factory<EcommerceLegacyTracker> {
    @Override // toothpick.Factory
    public EcommerceLegacyTracker createInstance(Scope scope) {
        // The target scope is the caller's own scope, so all three dependencies must be resolvable
        // from it.
        Scope targetScope = getTargetScope(scope);
        Object parentScope0 = targetScope.getInstance(Context.class);
        Object parentScope1 = targetScope.getInstance(TrackingComponent.class);
        Object parentScope2 = targetScope.getInstance(TrackerService.class);
        // The casts follow the constructor's parameter order, so reordering those parameters
        // requires matching changes here.
        return new EcommerceLegacyTracker((Context) parentScope0, (TrackingComponent) parentScope1, (TrackerService) parentScope2);
    }

    @Override // toothpick.Factory
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * All five flags return false, so Toothpick neither caches nor releases the instance and ties
     * it to no particular scope.
     */
    @Override // toothpick.Factory
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override // toothpick.Factory
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override // toothpick.Factory
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override // toothpick.Factory
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override // toothpick.Factory
    public boolean hasSingletonAnnotation() {
        return false;
    }
}
