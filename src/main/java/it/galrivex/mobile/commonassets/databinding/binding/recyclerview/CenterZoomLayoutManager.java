/*
 * Linear layout manager that scales each visible child by how far its center lies from the middle
 * of the list, along the list's orientation. Each scroll on the active axis first lets the parent
 * move the children and then rescales them. After each layout, a zero-distance scroll in both
 * directions applies the same scaling without moving anything. The scroll method for the other
 * axis returns 0 without scrolling.
 */
package it.galrivex.mobile.commonassets.databinding.binding.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {
    private final float zoomRange = 0.9f;
    private final float zoomStep = 0.15f;

    public CenterZoomLayoutManager(Context context) {
        super(context);
    }

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Zero-distance scrolls only rescale the freshly laid out children. Only the call that
        // matches the orientation does anything.
        scrollHorizontallyBy(0, recycler, state);
        scrollVerticallyBy(0, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            int i = 0;
            int childrenScrollX = super.scrollHorizontallyBy(dx, recycler, state);
            float centerX = ((float) getWidth()) / 2.0f;
            // At or beyond this radius, which is 90% of half the width, children keep the smallest
            // scale.
            float startNotScaledRadius = centerX * zoomRange;
            // children shrink linearly with their distance from the center
            while (i < getChildCount()) {
                View child = getChildAt(i);
                float value = ((float) (super.getDecoratedLeft(child) + super.getDecoratedRight(child))) / 2.0f;
                // Scale falls linearly from 1 at the center to 1 - zoomStep (0.85) at
                // startNotScaledRadius and beyond. For example, a width of 1000 gives a center of
                // 500 and a radius of 450, so a child centered at 275 (distance 225) gets 1 - 0.15
                // * 225 / 450 = 0.925.
                float scale = 1.0f + ((((1.0f - zoomStep) - 1.0f) * (Math.min(startNotScaledRadius, Math.abs(centerX - value)) - 0.0f)) / (startNotScaledRadius - 0.0f));
                child.setScaleX(scale);
                child.setScaleY(scale);
                i++;
            }
            return childrenScrollX;
        }
        return 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == VERTICAL) {
            int i = 0;
            int childrenScrollY = super.scrollVerticallyBy(dy, recycler, state);
            float centerY = ((float) getHeight()) / 2.0f;
            float startNotScaledRadius = centerY * zoomRange;
            while (i < getChildCount()) {
                View child = getChildAt(i);
                // Same formula on the vertical axis, using the midpoint of the child's decorated
                // top and bottom.
                float value = ((float) (super.getDecoratedBottom(child) + super.getDecoratedTop(child))) / 2.0f;
                float scale = 1.0f + ((((1.0f - zoomStep) - 1.0f) * (Math.min(startNotScaledRadius, Math.abs(centerY - value)) - 0.0f)) / (startNotScaledRadius - 0.0f));
                child.setScaleX(scale);
                child.setScaleY(scale);
                i++;
            }
            return childrenScrollY;
        }
        return 0;
    }
}
