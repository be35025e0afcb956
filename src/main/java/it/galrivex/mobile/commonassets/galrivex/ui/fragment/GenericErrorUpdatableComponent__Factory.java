/*
 * Toothpick factory that creates a new GenericErrorUpdatableComponent on every createInstance
 * call. It first resolves the activity and then the dialog factory from the supplied scope and
 * passes both to the constructor.
 */
package it.galrivex.mobile.commonassets.galrivex.ui.fragment;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.DialogFactory;

import toothpick.Factory;
import toothpick.Scope;

/**
 * A class that knows how to instantiate one and only one object of type GenericErrorUpdatableComponent.
 */
public final class GenericErrorUpdatableComponent__Factory implements Factory<GenericErrorUpdatableComponent> {

	@Override
	public GenericErrorUpdatableComponent createInstance(Scope scope) {
		GenericErrorUpdatableComponent gEUC;

		// The target scope is the incoming scope itself, so both dependencies come from whatever
		// scope requested the component.
		Scope scopeWhereInstanceShouldBeRegistered = getTargetScope(scope);
		CommonBaseActivity activity = scopeWhereInstanceShouldBeRegistered.getInstance(CommonBaseActivity.class);
		DialogFactory dialogFactory = scopeWhereInstanceShouldBeRegistered.getInstance(DialogFactory.class);
		gEUC = new GenericErrorUpdatableComponent(activity, dialogFactory);
		return gEUC;
	}

	/**
	 * All annotation flags answer false: no scope, singleton or releasable marking is declared, so
	 * no instance is shared between calls.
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
