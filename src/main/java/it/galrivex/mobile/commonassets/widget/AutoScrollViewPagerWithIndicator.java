/*
 * Extends an auto-scrolling pager with two optional features: binding a CircleIndicator whenever
 * an adapter is set, and an accessibility delegate that exposes the pages as a one-row or
 * one-column collection with scroll actions. The delegate reads the adapter count and current item
 * each time it is queried, so it follows page changes from any source.
 */
package it.galrivex.mobile.commonassets.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.PagerAdapter;

public class AutoScrollViewPagerWithIndicator extends AutoScrollViewPager {

    public AutoScrollViewPagerWithIndicator(Context context) {
        super(context);
    }

    public AutoScrollViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setIndicator is called; setAdapter binds it only when set, so setIndicator must
     * come before setAdapter.
     */
    private CircleIndicator indicator;

    public void setIndicator(CircleIndicator ci) {
        this.indicator = ci;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (indicator != null) {
            indicator.setViewPager(this);
        }
    }

    /**
     * False with no adapter; with three pages and current item 2, 2 < 2 fails, so no forward
     * action is offered on the last page.
     */
    private boolean canScrollForward() {
        return getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1;
    }

    private boolean canScrollBackward() {
        return getAdapter() != null && getCurrentItem() > 0;
    }

    /**
     * Replaces any earlier delegate. true reports 1 row by numPages columns, false numPages rows
     * by 1 column, so five pages read as 1x5 or 5x1.
     */
    public void setAdvancedAccessibilityNavigation(final boolean horizontal) {
        setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setScrollable(true);
                int numPages = getAdapter() != null ? getAdapter().getCount() : 0;
                AccessibilityNodeInfo.CollectionInfo collectionInfo = horizontal
                    ? AccessibilityNodeInfo.CollectionInfo.obtain(1, numPages, false)
                    : AccessibilityNodeInfo.CollectionInfo.obtain(numPages, 1, false);
                if (canScrollForward()) {
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
                }
                if (canScrollBackward()) {
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
                }
                info.setCollectionInfo(collectionInfo);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Each action moves exactly one page with a smooth scroll; an impossible move or
                // any other action falls through to the default handling.
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD && canScrollForward()) {
                    setCurrentItem(getCurrentItem() + 1, true);
                    return true;
                } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD && canScrollBackward()) {
                    setCurrentItem(getCurrentItem() - 1, true);
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

}
