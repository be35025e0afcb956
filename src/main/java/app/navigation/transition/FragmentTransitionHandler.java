package app.navigation.transition;

import androidx.fragment.app.FragmentTransaction;

import it.galrivex.mobile.commonassets.model.ISirenObject;

/**
 * Strategy used to navigate from a fragment host with a given transition type.
 */

public interface FragmentTransitionHandler {

    /**
     * Declares no checked exception, so implementations cannot throw NavigationException from
     * here.
     */
    void navigate(FragmentTransaction context, ISirenObject.DefaultTransitionType transitionType);

}
