/*
 * Eases as 1 − (1 − t)²; at t = 0.5 the result is 0.75, so most of the slide happens early.
 */
package anim;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down to the end (quadratic ease-out), for views sliding in or out.
 */
public class SlideInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float remaining = 1f - input;
        return 1f - remaining * remaining;
    }
}
