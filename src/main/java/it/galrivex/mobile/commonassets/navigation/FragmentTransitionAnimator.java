/*
 * Sets custom fragment animations only for the next transition type; a null type or any other type
 * leaves the transaction unchanged.
 */
package it.galrivex.mobile.commonassets.navigation;

import androidx.fragment.app.FragmentTransaction;

import app.navigation.transition.FragmentTransitionHandler;

import it.galrivex.mobile.commonassets.AttrIds;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import javax.inject.Inject;

public class FragmentTransitionAnimator implements FragmentTransitionHandler {

    @Inject
    public FragmentTransitionAnimator() {
        // Toothpick enables instantiation
    }

    @Override
    public void navigate(final FragmentTransaction fragmentTransaction, final ISirenObject.DefaultTransitionType type) {
        if (type == null) {
            return;
        }
        switch (type) {
            case next: {
                // setCustomAnimations takes enter, exit, popEnter and popExit in that order, so
                // going back plays themeAttrOne entering and themeAttrFour exiting.
                fragmentTransaction.setCustomAnimations(
                    AttrIds.themeAttrTwo,
                    AttrIds.themeAttrThree,
                    AttrIds.themeAttrOne,
                    AttrIds.themeAttrFour
                );
                break;
            }
            default:
                break;
        }
    }
}
