/*
 * Toothpick factory for EcommercePerformanceTracker, which has no dependencies, so createInstance
 * ignores the scope. Every annotation flag is false, marking the class as unscoped and not a
 * singleton.
 */
package it.galrivex.mobile.ecommerce.tracking;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommercePerformanceTracker__Factory implements Factory<EcommercePerformanceTracker> {
	@Override
	public EcommercePerformanceTracker createInstance(Scope scope) {
		// Each call yields a separate tracker with its own, not yet created, trace map.
		EcommercePerformanceTracker ecommercePerformanceTracker = new EcommercePerformanceTracker();
		return ecommercePerformanceTracker;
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
	public boolean hasProvidesSingletonAnnotation() {
		return false;
	}

	@Override
	public boolean hasSingletonAnnotation() {
		return false;
	}

	@Override
	public toothpick.Scope getTargetScope(toothpick.Scope scope) {
		return scope;
	}
}
