/*
 * Activity transition handler that passes 0 as both enter and exit animation to
 * overridePendingTransition, whatever transition type it is given.
 */
package it.galrivex.mobile.commonassets.navigation;

import android.app.Activity;

import app.navigation.transition.ActivityTransitionHandler;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import javax.inject.Inject;

public class TransitionAnimator implements ActivityTransitionHandler {

    @Inject
    public TransitionAnimator() {
        // Toothpick enables instantiation
    }

    @Override
    public void navigate(final Activity activity, final ISirenObject.DefaultTransitionType type) {
        // every transition type disables the activity animation
        switch (type) {
            case show:
            case next:
            case modal:
            default:
                // A resource id of 0 means no animation in Android, for both the incoming and the
                // outgoing activity.
                activity.overridePendingTransition(0, 0);
                break;
        }
    }
}
