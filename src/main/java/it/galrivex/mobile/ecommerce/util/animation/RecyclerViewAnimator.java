/*
 * Hides a view while a RecyclerView is being dragged and shows it again once scrolling stops, by
 * sliding it down by its own height and back. animateOnScroll wires this up through
 * addScrollStateListener. The isAnimating flag, set by AnimationRunningListener and cleared by
 * animateIn and resetView, stops a drag from restarting a hide that is already running. An
 * optional Handler delays the show by 500 ms, and a new drag cancels that pending show.
 */
package it.galrivex.mobile.ecommerce.util.animation;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import callbacks.ViewCallback;

public class RecyclerViewAnimator {

    /**
     * Package-visible so AnimationRunningListener can write it; true only between the start of a
     * hide and its end, a show or a reset.
     */
    boolean isAnimating = false;

    @Inject
    public RecyclerViewAnimator() {}

    public void animateOnScroll(RecyclerView target, final View animationView, Handler resetHandler){
        if(null != animationView && null != target){
            addScrollStateListener(target, animationView,
                    // show on idle
                    view -> {
                        if (null != resetHandler) {
                            //cancel previous pending events
                            cancelPending(resetHandler);
                            // The show waits 500 ms and then slides back to 0 over 200 ms; a drag
                            // before then removes it from the handler.
                            resetHandler.postDelayed(() -> animateIn(view, 200, 0, null), 500);
                        }else{
                            animateIn(view, 200, 0, null);
                        }
                    },
                    //hide on dragging
                    view -> {
                        cancelPending(resetHandler);
                        Animator.AnimatorListener listener = new AnimationRunningListener(this);
                         // While a hide is running, further drags start nothing; once it has
                         // ended, a drag with the view already hidden runs another 200 ms move to
                         // the same position.
                         if(!isAnimating) {
                            animateOut(animationView, 200, 0, listener);
                         }

                    },
                    null);
        }

    }

    /**
     * Stop an ongoing animtation
     * @param target the target view
     */
    public void cancelAnimation(View target, Handler resetHandler){
        target.animate().cancel();
        cancelPending(resetHandler);
    }

    public void animateOut(View target, long animationTimeMs, long startDelay, Animator.AnimatorListener listener) {
        // The target Y is the view's current height, for example 120 for a 120 px bar, so the view
        // moves down by that much; before layout the height is 0 and nothing moves.
        animateTranslation(target, target.getHeight(), animationTimeMs, startDelay, listener);
    }

    public void resetView(final View view) {
        if(null != view) {
            view.setTranslationY(0);
            view.setTranslationX(0);
            isAnimating = false;
        }
    }

    private void cancelPending(Handler handler) {
        if (null != handler){
            // Removes every pending callback and message on the handler, including ones other code
            // posted, so the handler should serve only this animator.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void addScrollStateListener(RecyclerView target, View animationView, ViewCallback onCallback,
                                       ViewCallback draggingCallback,
                                       ViewCallback settlingCallback) {
        if(null != target) {
            // Each call adds another listener and none is removed here, so calling it twice on the
            // same list doubles every callback.
            target.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (null != draggingCallback) {
                                draggingCallback.call(animationView);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (null != onCallback) {
                                onCallback.call(animationView);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            if (null != settlingCallback) {
                                settlingCallback.call(animationView);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public void animateIn(View target, long animationTimeMs, long startDelay, Animator.AnimatorListener listener) {
        // The show replaces the hide's listener, so its end would never clear the flag.
        isAnimating = false;
        animateTranslation(target, 0, animationTimeMs, startDelay, listener);
    }

    public void animateTranslation(View target,float translation, long animationTimeMs, long startDelay, Animator.AnimatorListener listener) {
        // The view's ViewPropertyAnimator starts this on its own and moves from wherever the view
        // is now, so a show issued partway through a hide reverses from the current offset.
        target.animate().setStartDelay(startDelay).translationY(translation).setDuration(animationTimeMs).setListener(listener);
    }
}
