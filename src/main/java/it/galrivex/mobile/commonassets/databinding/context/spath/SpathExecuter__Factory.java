/*
 * Toothpick factory that builds a SpathExecuter with its no-argument constructor and does not use
 * the scope. It reports the given scope as the target and declares no scope, singleton or
 * releasable annotations.
 */
package it.galrivex.mobile.commonassets.databinding.context.spath;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SpathExecuter__Factory implements Factory<SpathExecuter> {

	@Override
	public SpathExecuter createInstance(Scope scope) {
		return new SpathExecuter();
	}

	@Override public Scope getTargetScope(Scope scope) {
		return scope;
	}

	@Override public boolean hasScopeAnnotation() {
		return false;
	}

	@Override public boolean hasProvidesSingletonAnnotation() {
		return false;
	}

	@Override public boolean hasProvidesReleasableAnnotation() {
		return false;
	}

	@Override public boolean hasSingletonAnnotation() {
		return false;
	}

	@Override public boolean hasReleasableAnnotation() {
		return false;
	}

}
