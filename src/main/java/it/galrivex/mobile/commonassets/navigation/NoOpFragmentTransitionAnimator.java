/*
 * Fragment transition handler whose navigate ignores both the transaction and the transition type,
 * so no custom fragment animations are ever set.
 */
package it.galrivex.mobile.commonassets.navigation;

import androidx.fragment.app.FragmentTransaction;

import app.navigation.transition.FragmentTransitionHandler;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import javax.inject.Inject;

public class NoOpFragmentTransitionAnimator implements FragmentTransitionHandler{

    @Inject
    public NoOpFragmentTransitionAnimator() {
        // Toothpick enables instantiation
    }

    @Override
    public void navigate(final FragmentTransaction fragmentTransaction, final ISirenObject.DefaultTransitionType type) {
        // Do nothing
    }
}
