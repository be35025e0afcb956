/*
 * Interpolates alpha linearly on each animation frame and writes it straight onto the target view.
 */
package animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades the given view's alpha from a starting to an ending value. The view's own alpha is set
 * (not the animation's transformation), so the value stays once the animation ends.
 */
public class FadeAnimation extends Animation {
    private final View target;
    private final float startAlpha;
    private final float endAlpha;

    public FadeAnimation(View target, float startAlpha, float endAlpha) {
        this.target = target;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: start 1 and end 0.2 at time 0.5 give 1 − 0.8 × 0.5 = 0.6; the Transformation is
        // left untouched.
        target.setAlpha(startAlpha + (endAlpha - startAlpha) * interpolatedTime);
    }
}
