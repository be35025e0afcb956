/*
 * Sets a view's vertical padding from the heights of an anchor view and a footer view, once, just
 * before the next draw. It must be added as a pre-draw listener on observedView's
 * ViewTreeObserver, and it removes itself the first time it runs.
 */
package app.padding;

import android.view.View;
import android.view.ViewTreeObserver;

public class PaddingAdjuster
        implements ViewTreeObserver.OnPreDrawListener {
    private final View anchorView;
    private final View footerView;
    private final View paddedView;
    private final View observedView;

    public PaddingAdjuster(View footerView, View paddedView) {
        // Without an anchor the top padding keeps its current value, and the footer is also the
        // observed view.
        this(null, footerView, paddedView, footerView);
    }

    public PaddingAdjuster(View anchorView, View footerView, View paddedView, View observedView) {
        this.anchorView = anchorView;
        this.footerView = footerView;
        this.paddedView = paddedView;
        this.observedView = observedView;
    }

    protected void applyPadding(int left, int top, int right, int bottom) {
        paddedView.setPadding(left, top, right, bottom);
    }

    @Override
    public boolean onPreDraw() {
        observedView.getViewTreeObserver().removeOnPreDrawListener(this);
        int padding;
        padding = paddedView.getPaddingTop();
        if (anchorView != null && anchorView.isShown()) {
            padding = anchorView.getHeight();
        }
        // The bottom padding falls back to the top value when the footer is null or hidden, and
        // the left and right padding are reset to 0.
        applyPadding(0, padding, 0, footerView != null && footerView.isShown() ? footerView.getHeight() : padding);
        return true;
    }
}
