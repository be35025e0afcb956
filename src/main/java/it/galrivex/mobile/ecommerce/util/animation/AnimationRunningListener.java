/*
 * Animator listener that mirrors a running animation into RecyclerViewAnimator's package-visible
 * isAnimating flag: set at start, cleared at end, while cancel and repeat leave it unchanged.
 */
package it.galrivex.mobile.ecommerce.util.animation;

import android.animation.Animator;

class AnimationRunningListener implements Animator.AnimatorListener {

        final RecyclerViewAnimator animator;

        AnimationRunningListener(RecyclerViewAnimator animator) {
            this.animator = animator;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animator.isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animator.isAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {  }

        @Override
        public void onAnimationRepeat(Animator animation) { }
    }
