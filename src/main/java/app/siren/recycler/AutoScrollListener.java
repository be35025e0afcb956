/*
 * Auto-advances a RecyclerView one item at a time on a fixed delay by posting itself to a
 * main-thread Handler, and pauses while the user drags or touches. Scroll-state callbacks and
 * touch interception share that Handler queue and the paused flag: idle or finger-up reschedules
 * the next step, dragging or finger-down cancels it. Listeners are registered only by
 * attachToRecyclerView, and nothing is posted until the first idle or finger-up event.
 */
package app.siren.recycler;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoScrollListener extends RecyclerView.OnScrollListener implements Runnable, RecyclerView.OnItemTouchListener {

    private final long intervalMillis;
    private final Handler handler;
    private boolean paused;

    /**
     * Held weakly so this listener does not keep the view alive; run() does nothing once it is
     * cleared.
     */
    private WeakReference viewRef;

    /**
     * Every branch removes pending callbacks first, so at most one step is queued. Settling sets
     * paused so touches during a fling are intercepted; idle clears it and queues the next step
     * after intervalMillis.
     */
    private void handleScrollState(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                handler.removeCallbacks(this);
                break;
            }
            case RecyclerView.SCROLL_STATE_IDLE: {
                handler.removeCallbacks(this);
                handler.postDelayed(this, intervalMillis);
                this.paused = false;

                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                handler.removeCallbacks(this);
                this.paused = true;
                break;
            }
            default: {
                // nothing to do
            }
        }
    }

    AutoScrollListener(RecyclerView recyclerView, long intervalMillis) {
        this.viewRef = new WeakReference<>(recyclerView);
        this.intervalMillis = intervalMillis;
        this.handler = new Handler(Looper.getMainLooper());
        this.paused = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);

        handleScrollState(i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);

        // A scroll reported while already idle is treated as a fresh idle state, restarting the
        // delay.
        int scrollState = recyclerView.getScrollState();
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            handleScrollState(scrollState);
        }
    }

    @Override
    public void run() {
        RecyclerView recyclerView = (RecyclerView) viewRef.get();
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            int last = RecyclerViewUtils.getLastVisiblePosition(recyclerView);
            // Wraps to the start once the last visible item is the final one: with 5 items, last
            // visible 4 goes to 0 and last visible 2 goes to 3. Reaching idle after the smooth
            // scroll queues the following step.
            int target = last >= recyclerView.getAdapter().getItemCount() - 1 ? 0 : last + 1;

            recyclerView.smoothScrollToPosition(target);
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        //deactivate scroller
        this.handler.removeCallbacks(this);

        RecyclerView previousView = (RecyclerView) this.viewRef.get();
        if (previousView != null) {
            previousView.removeOnScrollListener(this);
            previousView.removeOnItemTouchListener(this);
        }

        // With a null argument the old view is only detached; viewRef keeps pointing to it.
        if (recyclerView != null) {
            this.viewRef = new WeakReference<>(recyclerView);
            recyclerView.addOnScrollListener(this);
            recyclerView.addOnItemTouchListener(this);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Returns the paused value from before this event, so an event arriving mid-settle is
        // intercepted and, with onTouchEvent empty, never reaches the children.
        boolean isIgnored = this.paused;

        int action = motionEvent.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                handler.removeCallbacks(this);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                handler.removeCallbacks(this);
                handler.postDelayed(this, intervalMillis);
                this.paused = false;
                break;
            }
        }

        return isIgnored;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
