/*
 * Leaves onAnimationStart and onAnimationRepeat empty, so subclasses need to implement only
 * onAnimationEnd.
 */
package app.animation;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

}
