/*
 * Adds spacing around the items of a recycler with a linear layout manager. The three dimension
 * resources are read once in the constructor and truncated to whole pixels; getItemOffsets then
 * puts the first offset before item 0, the spacing before every later item, and the last offset
 * after the final item, on the top and bottom for vertical lists and on the left and right for
 * horizontal ones.
 */
package app.siren.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds margins to a recycler items.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpacing;
    private final int firstItemOffset;
    private final int lastItemOffset;

    public SpacingItemDecoration(Context context, int itemSpacingRes, int firstItemOffsetRes, int lastItemOffsetRes) {
        final Resources resources = context.getResources();

        itemSpacing = (int) resources.getDimension(itemSpacingRes);
        firstItemOffset = (int) resources.getDimension(firstItemOffsetRes);
        lastItemOffset = (int) resources.getDimension(lastItemOffsetRes);
    }

    private int requireLinearOrientation(RecyclerView recyclerView) {
        // Any other layout manager throws, so this decoration only works on linear lists.
        if(!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)){
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
        return  ((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final boolean isVertical = requireLinearOrientation(parent) == LinearLayoutManager.VERTICAL;
        // The adapter must be set when offsets are requested.
        final int itemCount = parent.getAdapter().getItemCount();
        final int itemPosition = parent.getChildAdapterPosition(view);
        // Position 0 and NO_POSITION (-1), for a view being removed, both get the first offset.
        if (itemPosition < 1) {
            if (isVertical) {
                outRect.top = firstItemOffset;
            } else {
                outRect.left = firstItemOffset;
            }
        } else {
            if (isVertical) {
                outRect.top = itemSpacing;
            } else {
                outRect.left = itemSpacing;
            }

            // With 3 items, position 0 gets the first offset at its leading edge, position 1 the
            // spacing, and position 2 the spacing plus the last offset at its trailing edge. A
            // single item takes the first branch and gets no last offset.
            if (itemPosition >= itemCount - 1) {
                if (isVertical) {
                    outRect.bottom = lastItemOffset;
                } else {
                    outRect.right = lastItemOffset;
                }
            }
        }
    }
}
