/*
 * Static helpers for RecyclerView hierarchies and positions: finding the nearest recycler
 * ancestor, reading the first and last visible item positions, reading an item's top offset and
 * scrolling to a position with an offset. They dispatch on the layout manager type, with
 * LinearLayoutManager (and its subclasses) and StaggeredGridLayoutManager handled and any other
 * layout manager falling back to 0 or doing nothing.
 */
package app.siren.recycler;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Helper methods to navigate the recycler view hierarchy
 */
public abstract class RecyclerViewUtils {
    public static RecyclerView findParentRecycler(View recyclerView) {
        ViewParent currentParent = recyclerView.getParent();

        // The walk starts at the parent, so the view itself is never returned, and it stops at the
        // first non-View parent, such as the window root, giving null.
        while (currentParent instanceof View) {
            if (currentParent instanceof RecyclerView) {
                return (RecyclerView) currentParent;
            } else {
                currentParent = currentParent.getParent();
            }
        }
        return null;
    }

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // This can be RecyclerView.NO_POSITION (-1) when nothing is laid out.
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            if (recyclerView.getLayoutManager().getChildCount() > 0) {
                 // Only the first span's first visible position is returned; with no children the
                 // method falls through to 0.
                 return ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions((int[]) null)[0];
            }
        }

        return 0;
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Only completely visible items count, unlike getFirstVisiblePosition, which also
            // counts partly visible ones.
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            if (recyclerView.getLayoutManager().getChildCount() > 0) {
                int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPositions((int[]) null);
                int last = positions[0];
                // Takes the highest across spans, for example spans reporting [7, 9] give 9.
                for (int position : positions) {
                    last = Math.max(last, position);
                }
                return last;
            }
        }

        return 0;
    }

    public static int getItemTopOffset(RecyclerView recyclerView, int position) {
        // The layout manager must be set, otherwise this throws a NullPointerException.
        final View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(position);

        if (viewByPosition != null) {
            // The top is relative to the recycler, so an item scrolled partly above the edge gives
            // a negative value; an item not laid out gives 0.
            final int top = viewByPosition.getTop();
            return top;
        }

        return 0;
    }

    public static void scrollToOffset(RecyclerView recyclerView, int firstVisiblePosition, int itemTopOffset) {
        // Layout managers of any other type are ignored and the recycler does not scroll.
        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisiblePosition, itemTopOffset);
        } else  if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisiblePosition, itemTopOffset);
        }
    }
}
