/*
 * Toothpick factory that builds an EcommerceCommonTracker by resolving its four constructor
 * dependencies from the scope it is given. Every annotation flag reports false, so the class is
 * treated as unscoped and not a singleton, and getTargetScope returns the scope passed in.
 */
package it.galrivex.mobile.ecommerce.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.AnalyticsParams;

import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceCommonTracker__Factory implements Factory<EcommerceCommonTracker> {
	@Override
	public EcommerceCommonTracker createInstance(Scope scope) {
		// Dependencies are looked up in the requesting scope itself, since no scope annotation
		// redirects the lookup.
		Scope targetScope = getTargetScope(scope);
		Context context = targetScope.getInstance(Context.class);
		CookieConsentRepository cookieConsentRepository = targetScope.getInstance(CookieConsentRepository.class);
		AnalyticsParams analyticsParams = targetScope.getInstance(AnalyticsParams.class);
		SharedPreferences sharedPreferences = targetScope.getInstance(SharedPreferences.class);
		// A new tracker, with its own FirebaseTracker inside, is built on every call.
		EcommerceCommonTracker ecommerceCommonTracker = new EcommerceCommonTracker(context, cookieConsentRepository, analyticsParams, sharedPreferences);
		return ecommerceCommonTracker;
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
