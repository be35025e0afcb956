/*
 * Auto-advancing pager driven by one self-reposting Runnable. Attaching to the window schedules
 * it, and detaching removes it. Every touch event cancels it until the finger lifts or the gesture
 * is cancelled, which schedules a fresh full interval. The cycle flag is read on every tick, so
 * changing it takes effect at the next step.
 */
package it.galrivex.mobile.commonassets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page every few seconds while it is attached and not touched,
 * wrapping from the last page to the first when cycle is on. Slide border mode says how a swipe
 * past either end is treated (0 = none).
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Stored and returned through its accessors only; the scrolling code here never reads
     * slideBorderMode.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;

    private boolean cycle = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

    /** How long each page stays before the pager moves on. */
    private static final long INTERVAL_MILLIS = 4000;

    /**
     * Reposts itself after every step, so one posted copy keeps ticking until removeCallbacks
     * drops it.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNextPage();
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void scrollToNextPage() {
        int count = getAdapter() != null ? getAdapter().getCount() : 0;
        // With no adapter or fewer than two pages there is nothing to advance to, though the task
        // keeps rescheduling.
        if (count < 2) {
            return;
        }
        // Example with 3 pages: from page 1 the pager animates to 2. From page 2, next is 3, which
        // is not below 3, so it jumps to 0 without animation if cycle is on, and otherwise stays
        // on the last page.
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first ensures a second attach does not queue a second copy, which would advance
        // twice per interval.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the view leaves the window, so no step runs while the pager is detached.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /** A touch holds the scrolling; it starts again a full interval after the finger lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move events cancel the pending step, so the pager never moves under a finger.
        removeCallbacks(scrollTask);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            postDelayed(scrollTask, INTERVAL_MILLIS);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes effect at the next wrap, because scrollToNextPage reads the field on every tick.
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }
}
