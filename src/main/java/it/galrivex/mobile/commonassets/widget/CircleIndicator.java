/*
 * Dot indicator kept in step with a ViewPager. setViewPager rebuilds one child dot per adapter
 * page and selects the current one. A single shared listener then calls select on every page
 * change, so each dot's selected state follows the pager.
 */
package it.galrivex.mobile.commonassets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.views.CircleIndicatorView;

/**
 * A row of dots, one per page of the bound pager, with the current page's dot selected. Carousels
 * that are not pagers fill and select the dots themselves.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * One instance per indicator, so removing it before adding it again in setViewPager prevents
     * duplicate registrations.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        // Old dots are dropped so a new adapter with a different page count gets exactly one dot
        // per page.
        removeAllViews();
        // Without an adapter the count is zero and the row stays empty.
        int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        for (int i = 0; i < count; i++) {
            addView(new CircleIndicatorView(getContext()));
        }
        select(pager.getCurrentItem());
        // Bound again on every setAdapter, so the listener is added once per pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
    }

    /**
     * Only the dot at position is selected; a position outside the row, such as 5 with 3 dots,
     * leaves every dot unselected.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
