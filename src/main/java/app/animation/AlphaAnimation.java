/*
 * Animation that fades one view by moving its alpha linearly from a start value to an end value on
 * each frame.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AlphaAnimation extends Animation {
    View target;
    final float startAlpha;
    final float endAlpha;

    public AlphaAnimation(View theView, float startAlpha, float delta) {
        target = theView;
        this.startAlpha = startAlpha;
        // The third argument is stored as the final alpha; it is not added to the start value.
        this.endAlpha = delta;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, start 0.2 and end 1.0 at time 0.5 give 0.6.
        float delta = startAlpha + (endAlpha - startAlpha) * interpolatedTime;
        target.setAlpha(delta);
        target.requestLayout();
    }

}
