package it.galrivex.mobile.commonassets.galrivex.behaviors;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import anim.SlideInterpolator;

import com.google.android.material.snackbar.Snackbar;

/**
 * Slides the view out on downward scroll and back on upward scroll. It also pads snackbars so
 * their content clears the view.
 */
public final class BottombarBehavior<V extends View> extends VerticalScrollingBehavior<V> {

    private static final Interpolator interpolator = new SlideInterpolator();

    /**
     * Lets the XML constructor read android:id as the id of the container to search inside the
     * child.
     */
    int[] attrIds = {android.R.attr.id};

    private final SnackbarListener listener = new SnackbarPaddingAdjuster();
    private ViewPropertyAnimatorCompat animator;
    private ViewGroup container;
    private View child;
    private boolean pendingSlide = false;
    private int containerId;
    // bottom padding of the first snackbar seen, -1 until known
    private int snackbarPadding = -1;
    private boolean shifted = false;
    private boolean visible = true;
    private boolean disabled = false;
    private boolean locked;
    private boolean wasMoved = false;


    public BottombarBehavior() {
        super();
    }

    /**
     * Starts hidden: the first layout slides the view out by its height. When disabled is true,
     * scroll and fling events are ignored.
     */
    public BottombarBehavior(boolean disabled) {
        super();
        this.disabled = disabled;
        this.pendingSlide = true;
    }

    public BottombarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a2 = context.obtainStyledAttributes(attrs, attrIds);
        // This is -1 when the attribute is absent, and onLayoutChild then never looks up a
        // container.
        containerId = a2.getResourceId(0, -1);
        a2.recycle();
    }

    @Override
    protected void onScrollEnded(View child) {
        // The end of a scroll counts as an upward scroll, so the view slides back in whenever a
        // gesture stops.
        onScrollDirection(child, -1);
    }

    private ViewGroup findContainer(View child) {
        if (containerId == 0) {
            return null;
        } else {
            return (ViewGroup) child.findViewById(containerId);
        }
    }

    private void findChild() {
        if (container != null) {
            child = container.getChildAt(0);
        }
    }

    private void animateTranslation(int translation) {
        if (child != null) {
            int direction = translation > 0 ? 0 : 1;
            ViewCompat.animate(child).alpha(direction).setDuration(200L).start();
        }
    }

    @Override
    public void onScrollMoved(CoordinatorLayout parent, View child, View directTargetChild, int consumed, int scroll, int[] totalScroll, int type) {
        if (!disabled) {
            // The base class passes its pre-scroll direction here as type: 1 down, -1 up, or 0
            // before any reversal.
            onScrollDirection(child, type);
        }
    }

    @Override
    protected boolean onFlingMoved(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, float velocityX, float velocityY, int direction) {
        if (!disabled) {
            onScrollDirection(child, direction);
        }
        // The fling is reported as consumed even when the behavior is disabled.
        return true;
    }

    @Override
    public void onScrollOffset(CoordinatorLayout coordinatorLayout, View child, int direction, int currentOverScroll, int totalOverScroll) {
    }

    private void onScrollDirection(View child, int direction) {
        // After adjustForSnackbar has cleared visible, scrolling no longer moves the view until
        // the snackbar is removed.
        if (!visible) {
            return;
        }
        // scrolling up brings the bar back, scrolling down slides it out
        if (direction == -1 && shifted) {
            shifted = false;
            slideView(child, 0);
        } else if (direction == 1 && !shifted) {
            shifted = true;
            slideView(child, child.getHeight());
        }
    }

    private void ensureAnimator(View view) {
        // One animator is kept per behavior, bound to the first view passed in. Later calls reuse
        // it.
        if (animator == null) {
            animator = ViewCompat.animate(view);
            animator.setDuration(100L);
            animator.setInterpolator(interpolator);
        } else {
            animator.cancel();
        }
    }

    public void slideView(View view, int translation) {
        ensureAnimator(view);
        animator
                .translationY(translation)
                .start();
        animateTranslation(translation);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The listener runs on every dependency check, before the snackbar type test. It filters
        // dependencies itself.
        listener.onDependentLayout(parent, dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        adjustForSnackbar(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        // The snackbar is gone, so scrolling moves the view again.
        visible = true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean layoutResult = super.onLayoutChild(parent, child, layoutDirection);
        // The container is looked up only once, on the first layout where an id was set.
        if (container == null && containerId != -1) {
            container = findContainer(child);
            findChild();
        }
        // The pending slide waits until after super's layout so that getHeight is known.
        if (pendingSlide) {
            slideView(child, child.getHeight());
            pendingSlide = false;
        }
        return layoutResult;
    }

    /**
     * Resets the position of the child when a {@link Snackbar.SnackbarLayout} changes.
     * {@code manual} becomes the new value of the visibility flag.
     *
     * @param dependency the dependent view
     * @param child      the child view
     * @param manual     the new visibility flag
     */
    private void adjustForSnackbar(View dependency, View child, boolean manual) {
        if (locked) {
            return;
        }
        if (dependency instanceof Snackbar.SnackbarLayout) {
            visible = manual;
            // Only the first change that finds a non-zero value resets it and sets wasMoved. Every
            // later snackbar change slides the view by minus its height.
            if (!wasMoved && ViewCompat.getTranslationY(child) != .0f) {
                ViewCompat.setTranslationY(child, 0.0f);
                shifted = false;
                wasMoved = true;
            } else if (wasMoved) {
                shifted = true;
                slideView(child, -child.getHeight());
            }
        }
    }

    /**
     * Notified each time the behavior checks one of its dependencies.
     */
    private interface SnackbarListener {
        void onDependentLayout(CoordinatorLayout parent, View dependency, View child);
    }

    /**
     * Adjust the padding of a snackbar when is in front of the child
     */
    private class SnackbarPaddingAdjuster implements SnackbarListener {
        @Override
        public void onDependentLayout(CoordinatorLayout parent, View dependency, View child) {
            if (locked) {
                return;
            }
            if (dependency instanceof Snackbar.SnackbarLayout) {
                // This is a reference comparison. Only a tag that is this same interned literal
                // skips the padding.
                if (dependency.getTag() != "NO_SET_CHILD_PADDING") {
                    // The first snackbar bottom padding is cached so the padding added below is
                    // not counted again when the snackbar is next measured.
                    if (snackbarPadding == -1) {
                        snackbarPadding = dependency.getPaddingBottom();
                    }
                    // For example, a first snackbar padding of 24 and a child measured at 56 give
                    // a bottom padding of 80.
                    int freeSpace = snackbarPadding + child.getMeasuredHeight();

                    dependency.setPadding(
                            dependency.getPaddingLeft(),
                            dependency.getPaddingTop(),
                            dependency.getPaddingRight(),
                            freeSpace);
                }
            }
        }
    }
}
