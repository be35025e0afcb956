/*
 * TransitionResolver whose supports method always answers false. Its resolve method returns one
 * ActivityTransition to EcommerceActivity for any kind passed in, including null.
 */
package it.galrivex.mobile.ecommerce.core;

import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import javax.inject.Inject;

import app.navigation2.ActivityTransition;
import app.navigation2.Transition;
import app.navigation2.TransitionResolver;

public class EcommerceSectionTransitionRegistry implements TransitionResolver {

    private final ActivityTransition activityTransition;

    @Inject
    public EcommerceSectionTransitionRegistry() {
        // The transition is created once per registry and the same object is returned from every
        // resolve call.
        activityTransition = new ActivityTransition(EcommerceActivity.class);
    }

    @Override
    public boolean supports(String kind) {
        return false;
    }

    @Override
    public Transition resolve(String kind) {
        return activityTransition;
    }
}
