/*
 * Toothpick factory that creates a new LocationProvider for each createInstance call. It looks up
 * a Context and an AppBuildConfig in the given scope and passes them to the constructor.
 */
package it.galrivex.mobile.commonassets.location;

import android.content.Context;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import toothpick.Factory;
import toothpick.Scope;

/**
 * A class that knows how to instantiate one and only one object of type LocationProvider.
 */
public final class LocationProvider__Factory implements Factory<LocationProvider> {

	@Override
	public LocationProvider createInstance(Scope scope) {
		LocationProvider lP;

		// getTargetScope hands back the same scope, so the lookups run against the requesting
		// scope.
		Scope scopeWhereInstanceShouldBeRegistered = getTargetScope(scope);
		Context context = scopeWhereInstanceShouldBeRegistered.getInstance(Context.class);
		AppBuildConfig buildConfig = scopeWhereInstanceShouldBeRegistered.getInstance(AppBuildConfig.class);
		lP = new LocationProvider(context, buildConfig);
		return lP;
	}

	/**
	 * Each flag query returns false, so the provider is declared without scope, singleton or
	 * releasable markings.
	 */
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

	@Override
	public boolean hasSingletonAnnotation() {
		return false;
	}

	@Override
	public boolean hasReleasableAnnotation() {
		return false;
	}

	@Override public Scope getTargetScope(Scope scope) {
		return scope;
	}
}
