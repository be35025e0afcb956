package app.navigation.transition;

import android.app.Activity;

import it.galrivex.mobile.commonassets.model.ISirenObject;

/**
 * Strategy used to navigate from an {@link Activity} with a given transition type.
 */

public interface ActivityTransitionHandler {

    /**
     * Declares no checked exception, so implementations cannot throw NavigationException from
     * here.
     */
    void navigate(Activity context, ISirenObject.DefaultTransitionType transitionType);

}
