/*
 * Makes a pager whose pages form a ring when looping is on and the adapter has more than one page:
 * a copy of the last page sits before the first, and a copy of the first sits after the last.
 * Callers use logical positions 0..n-1. setCurrentItem adds one to reach the inner position, and
 * an internal page listener subtracts it before forwarding events to the single client listener.
 * When a scroll settles on a copy, the listener jumps without animation to the real page showing
 * the same content.
 */
package it.galrivex.mobile.commonassets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopViewPager extends ViewPager {

    /**
     * LoopPagerAdapter copies this flag in setAdapter, while toInnerPosition and the listener read
     * it on every call, so the two agree only if it is not changed after setAdapter.
     */
    protected boolean looping = true;

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The adapter must be non-null, because its count is read straight away; a single-page or
        // empty adapter is set unwrapped.
        this.adapter = adapter;
        if (adapter.getCount() > 1) {
            super.setAdapter(new LoopPagerAdapter(this.adapter, looping));
        } else {
            super.setAdapter(this.adapter);
        }

        addInternalPageListener();
        // Goes through the overridden setCurrentItem, so with looping on, logical page 0 lands on
        // inner position 1, the real first page.
        setCurrentItem(0);
    }

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the caller's own adapter, while getAdapter returns whatever was handed to
     * super.setAdapter, possibly the wrapper.
     */
    private PagerAdapter adapter;
    /**
     * Holds only one client listener; it receives logical positions.
     */
    private OnPageChangeListener pageChangeListener;

    public static class LoopPagerAdapter extends PagerAdapter {

        private final PagerAdapter wrappedAdapter;
        private boolean looping;

        public LoopPagerAdapter(PagerAdapter wrappedAdapter, boolean looping) {
            this.wrappedAdapter = wrappedAdapter;
            this.looping = looping;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Applies the same mapping as instantiateItem, so each inner position destroys the
            // wrapped page it created.
            int wrappedPosition = position;
            if (looping) {
                int last = getCount() - 1;
                if (position == 0) {
                    wrappedPosition = wrappedAdapter.getCount() - 1;
                } else if (position == last) {
                    wrappedPosition = 0;
                } else {
                    wrappedPosition = position - 1;
                }
            }
            wrappedAdapter.destroyItem(container, wrappedPosition, object);
        }

        @Override
        public int getCount() {
            // The two extra slots hold the copies; three wrapped pages give five inner positions.
            int offset = looping ? 2 : 0;
            return wrappedAdapter.getCount() + offset;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // without looping the wrapped adapter's positions are used as they are
            if (!looping) {
                 return wrappedAdapter.instantiateItem(container, position);
            }

            // With n = 3, last = 4: inner 0 shows wrapped page 2, inner 4 shows page 0, and inner
            // 1..3 show pages 0..2.
            int last = getCount() - 1;
            if (position == 0) {
                return wrappedAdapter.instantiateItem(container, wrappedAdapter.getCount() - 1);
            } else if (position == last) {
                return wrappedAdapter.instantiateItem(container, 0);
            }
            return wrappedAdapter.instantiateItem(container, position - 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }
    }

    /**
     * Logical 0 becomes inner 1 when looping, skipping the leading copy.
     */
    private int toInnerPosition(int realPosition) {
        return realPosition + (looping ? 1 : 0);
    }

    /**
     * Bypasses the overridden setCurrentItem, so an inner position the listener computes is not
     * shifted a second time.
     */
    private void setCurrentItemInternal(int position, boolean smoothScroll) {
        super.setCurrentItem(position, smoothScroll);
    }

    private void addInternalPageListener() {
        // Calls super directly, because this class's addOnPageChangeListener only stores the
        // client listener.
        super.addOnPageChangeListener(new LoopPageChangeListener(this));
    }

    private class LoopPageChangeListener implements OnPageChangeListener {

        private LoopViewPager pager;
        /**
         * Last inner position reported to onPageSelected; jumpToRealPageIfNeeded reads it once
         * scrolling stops.
         */
        private int position;

        public LoopPageChangeListener(LoopViewPager pager) {
            this.pager = pager;
        }

        private int toLogicalPosition(int position) {
            if (!looping) {
                return position;
            }
            // With looping, last = n + 1, so inner 0 maps to n - 1. With n = 3, 0 gives 2, 4 gives
            // 0, and 2 gives 1.
            int last = pager.getAdapter().getCount() - 1;
            if (position == 0) {
                return last - 2;
            } else if (position == last) {
                return 0;
            }
            return position - 1;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(
                        toLogicalPosition(position),
                        positionOffset,
                        positionOffsetPixels);
            }
        }

        private void jumpToRealPageIfNeeded() {
            if (looping) {
                int last = pager.getAdapter().getCount() - 1;

                // With n = 3, settling on inner 0 jumps to 3, the real last page, and settling on
                // 4 jumps to 1, the real first page. Both jumps are unanimated, so the content
                // does not visibly change.
                if (position == 0) {
                    pager.setCurrentItemInternal(last - 1, false);
                } else if (position == last) {
                    pager.setCurrentItemInternal(1, false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // The jump waits for the idle state so it does not cut into a running scroll
                // animation, and it runs before the client hears of the state change.
                jumpToRealPageIfNeeded();
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(toLogicalPosition(position));
            }
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toInnerPosition(item));
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces any previously stored listener instead of adding a second one.
        pageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // with wrap_content height, use the height of the tallest child
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a wrap_content height is adjusted. The start value is the minimum height, the tallest
        // child wins, and the result is applied as an exact height.
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int maxHeight = ViewCompat.getMinimumHeight(this);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child gets the pager's width spec but an unspecified height, so it reports
                // its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measuredHeight = child.getMeasuredHeight();
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
