/*
 * Base CoordinatorLayout behavior that accepts only vertical nested scrolls and turns them into
 * direction callbacks for subclasses. Pre-scroll deltas and unconsumed scroll deltas are summed in
 * separate accumulators, and each is reset when its delta changes sign. The current direction (1
 * for positive dy, -1 for negative) goes to onScrollMoved or onScrollOffset. Flings set the
 * pre-scroll direction from the vertical velocity and go to onFlingMoved, and the typed stop
 * callback ends in onScrollEnded.
 */
package it.galrivex.mobile.commonassets.galrivex.behaviors;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior {
    private int scrollAccumulator = 0;
    private int preScrollAccumulator = 0;
    /**
     * Stays 0 until the unconsumed delta first changes sign against a non-zero accumulator,
     * because a first scroll from an accumulator of 0 sets no direction.
     */
    private int scrollDirection = 0;
    /**
     * Shared by pre-scroll and fling handling. A fling overwrites it, so later pre-scrolls report
     * the fling direction until dy changes sign against the accumulator.
     */
    private int preScrollDirection = 0;

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, View v, WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, v, insets);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View v, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, v, target, velocityX, velocityY, consumed);
        // A vertical velocity of zero counts as -1.
        preScrollDirection = velocityY > 0 ? 1 : -1;
        return onFlingMoved(coordinatorLayout, v, target, velocityX, velocityY, preScrollDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View v, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, v, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View v, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, v, target, dx, dy, consumed);

        // direction changed: restart accumulating
        if (dy > 0 && preScrollAccumulator < 0) {
            preScrollAccumulator = 0;
            preScrollDirection = 1;
        } else if (dy < 0 && preScrollAccumulator > 0) {
            preScrollAccumulator = 0;
            preScrollDirection = -1;
        }

        preScrollAccumulator += dy;

        // The subclass receives dx, dy and the consumed array as given, with preScrollDirection in
        // the type slot.
        onScrollMoved(coordinatorLayout, v, target, dx, dy, consumed, preScrollDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View v, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, v, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // direction changed: restart accumulating
        if (dyUnconsumed > 0 && scrollAccumulator < 0) {
            scrollAccumulator = 0;
            scrollDirection = 1;
        } else if (dyUnconsumed < 0 && scrollAccumulator > 0) {
            scrollAccumulator = 0;
            scrollDirection = -1;
        }

        scrollAccumulator += dyUnconsumed;

        // dyConsumed goes into the currentOverScroll slot and the running accumulator into
        // totalOverScroll.
        onScrollOffset(coordinatorLayout, v, scrollDirection, dyConsumed, scrollAccumulator);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View v, View directTargetChild, View target, int axes) {
        super.onNestedScrollAccepted(coordinatorLayout, v, directTargetChild, target, axes);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        return super.onSaveInstanceState(parent, child);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View v, View target) {
        super.onStopNestedScroll(coordinatorLayout, v, target);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View v, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, v, target, type);
        // Only this typed variant notifies subclasses; the untyped one only calls super.
        onScrollEnded(v);
    }

    public VerticalScrollingBehavior() {
    }

    protected abstract void onScrollEnded(View child);

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning false for scrolls without the vertical axis means the behavior gets no nested
        // scroll callbacks for those scrolls.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public abstract void onScrollMoved(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type);

    protected abstract boolean onFlingMoved(CoordinatorLayout parent, View child, View directTargetChild, float velocityX, float velocityY, int direction);

    public abstract void onScrollOffset(CoordinatorLayout coordinatorLayout, View directTargetChild, int scrollDirection, int currentOverScroll, int totalOverScroll);
}
