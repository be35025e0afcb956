/*
 * Toothpick factory that builds a DataBindingCollector from the CommonBaseActivity found in the
 * scope it is given. The target scope is that same scope, and every annotation flag returns false,
 * so no scoping, singleton or releasable handling is declared for the collector.
 */
package it.galrivex.mobile.commonassets.databinding;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class DataBindingCollector__Factory implements Factory<DataBindingCollector> {

	@Override
	public DataBindingCollector createInstance(Scope scope) {
		CommonBaseActivity activity = this.getTargetScope(scope).getInstance(CommonBaseActivity.class);
		return new DataBindingCollector(activity);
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
