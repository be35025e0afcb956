/*
 * Builds a horizontally snapping carousel from a RecyclerView and a row of indicator dots, and
 * keeps the selected dot in step with the page that has snapped into view. Each scroll change
 * reads the SnapHelper stored as a tag on the recycler and asks it which child is snapped. That
 * child's adapter position is compared with the cached snapPosition, and only a real change
 * reaches selectIndicator. CarouselConfig binds a TrackingSirenRecyclerDelegate to the same
 * recycler id that initViews looks up. getViewElements builds the annotation set for the root and
 * the recycler once and returns the cached set afterwards.
 */
package app.carousel;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.databinding2.BindingGroup;
import logging.Logger;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.layout.TrackingSirenRecyclerDelegate;
import app.ui.views.CircleIndicatorView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import it.galrivex.mobile.commonassets.ViewIds;

import java.util.Collections;

/**
 * View representing the snapping carousel, with indicator
 */
public class SnappingCarouselView extends FrameLayout implements AnnotatedViewSource {

    /**
     * Set once by initViews, and its being non-null is what stops a second inflation.
     */
    private RecyclerView recyclerView;
    /**
     * Last position pushed to the indicator. It starts at 0, so a first snap to position 0 matches
     * it and selects no dot.
     */
    private int snapPosition = 0;
    private AbstractViewElements elements;

    /**
     * Its children line up by index with carousel positions: child i is the dot for item i.
     */
    public ViewGroup bottomIndicator;

    /**
     * Wires the tracking recycler delegate to the view whose id is carouselRecyclerView, the
     * recycler this view inflates.
     */
    public static class CarouselConfig extends BindingGroup {
        public CarouselConfig() {
            createBinding(new TrackingSirenRecyclerDelegate())
                    .setViewId(ResourceIds.carouselRecyclerView);
        }
    }

    /**
     * Finds the position of the recycler view element that is mostly visible in the
     * carousel's visible area.
     */
    private int findSnapPosition(SnapHelper snapHelper) {
        // A recycler with no SnapHelper tag reaches here as null and yields NO_POSITION.
        if (snapHelper != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            View snapView = snapHelper.findSnapView(lm);
            // Both the layout manager and a snapped child must exist; an empty or detached list
            // falls through to NO_POSITION.
            if (lm != null && snapView != null) {
                return lm.getPosition(snapView);
            }
        }
        // NO_POSITION is -1, which updateSnapPosition screens out with its newSnapPos > -1 test.
        return RecyclerView.NO_POSITION;
    }

    public SnappingCarouselView(Context context) {
        super(context);
        initViews(context);
    }

    public SnappingCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SnappingCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // All constructors call this, so the guard keeps the layout from being inflated twice into
        // the same view.
        if (recyclerView != null) {
            return;
        }
        // Inflating with this as the root attaches the layout's children directly to the
        // FrameLayout, so the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(LayoutIds.snappingCarouselView, this);
        recyclerView = findViewById(ResourceIds.carouselRecyclerView);

        recyclerView.setClipToPadding(true);
        // Each scroll step recomputes the snapped item. This keeps the dots current while the user
        // drags, not only once scrolling stops.
        recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateSnapPosition());

        bottomIndicator = findViewById(ResourceIds.carouselIndicator);
    }

    /**
     * Updates the carousel indicator dots
     */
    private void updateSnapPosition() {
        // The cast turns a missing tag into null, and findSnapPosition treats null as no position.
        final SnapHelper pagerSnapHelper = (SnapHelper) recyclerView.getTag(ViewIds.snapHelperTag);
        final int newSnapPos = findSnapPosition(pagerSnapHelper);

        // Skips -1 and repeats. For example, if scroll events keep finding position 2 while
        // snapPosition is already 2, nothing is logged or redrawn.
        if (newSnapPos > -1 && this.snapPosition != newSnapPos) {

            Logger.log("SNAP POSITION: %s", newSnapPos);

            this.snapPosition = newSnapPos;
            selectIndicator(newSnapPos);
        }
    }

    /**
     * A child is selected only if it is a CircleIndicatorView at index pos, and every other child
     * is deselected. A pos past the last child deselects them all.
     */
    public void selectIndicator(int pos) {
        for (int i=0, l=bottomIndicator.getChildCount(); i<l; i++) {
            View c = bottomIndicator.getChildAt(i);
            c.setSelected(c instanceof CircleIndicatorView && pos == i);
        }
    }

    public ViewGroup getBottomIndicator() {
        return bottomIndicator;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The recycler's annotation carries snapping=linear as data, the online expression
        // carouselCollectionList, and a VISIBLE fallback.
        if (elements == null) {
            elements = AbstractViewElements.Builder.create()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.create()
                            .setData(Collections.singletonMap("snapping", "linear"))
                            .setOnlineExpression("carouselCollectionList")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(recyclerView)
                            .build())
                    .build();
        }
        return elements;
    }
}
