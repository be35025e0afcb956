/*
 * Toothpick factory that builds a fresh LogInterceptor on each createInstance call, taking its
 * LogManager dependency from the scope it is given.
 */
package it.galrivex.mobile.commonassets.galrivex.logging;

import logmanager.LogManager;

import toothpick.Factory;
import toothpick.Scope;

/**
 * A class that knows how to instantiate one and only one object of type LogInterceptor.
 */
public final class LogInterceptor__Factory implements Factory<LogInterceptor> {

	@Override
	public LogInterceptor createInstance(Scope scope) {
		LogInterceptor lId;

		// getTargetScope returns the scope unchanged, so the LogManager is resolved from the
		// caller's own scope.
		Scope scopeWhereInstanceShouldBeRegistered = getTargetScope(scope);
		LogManager logManager = scopeWhereInstanceShouldBeRegistered.getInstance(LogManager.class);
		lId = new LogInterceptor(logManager);
		return lId;
	}

	/**
	 * Every annotation query here answers false: the created type carries no scope, singleton or
	 * releasable marking, so each call yields a new instance.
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
