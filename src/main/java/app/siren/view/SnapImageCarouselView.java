/*
 * An image carousel with the same snapping and indicator logic as SnapCarouselView2, but with its
 * own layout and list id. Each constructor runs initViews, which inflates the layout, gives the
 * list a horizontal LinearLayoutManager and hooks a scroll listener to onSnapped. onSnapped uses
 * findSnapPosition with the SnapHelper held in the list's tag and forwards only new, valid
 * positions to setSelectedPosition, which updates the indicator dots. ImageCarouselRegistry binds
 * only a TrackingSirenRecyclerDelegate to the list id.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.ui.views.CircleIndicatorView;
import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import app.siren.layout.TrackingSirenRecyclerDelegate;
import logging.Logger;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class SnapImageCarouselView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Starts at 0, so a first snap onto item 0 does not count as a change and the indicator keeps
     * its current selection.
     */
    private int snapPosition = 0;

    private RecyclerView list;

    public CircleIndicator indicator;

    private AbstractViewElements elements;

    public SnapImageCarouselView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SnapImageCarouselView(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(context, attrs);
        initViews(context);
    }

    public SnapImageCarouselView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Yields RecyclerView.NO_POSITION (-1) if no SnapHelper is given, the layout manager is null
     * or no snap view is found. Otherwise it yields the snap view's position in the layout
     * manager.
     */
    private int findSnapPosition(RecyclerView rv, SnapHelper snapHelper) {
        if (snapHelper != null) {
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            View snapView = snapHelper.findSnapView(lm);

            if (lm != null && snapView != null) {
                return lm.getPosition(snapView);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void initViews(@NonNull Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.snapImageCarouselView, this);

        list = findViewById(ResourceIds.snapImageCarouselList);

        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Called for every scroll change, not only at rest; the offsets are ignored and the
        // snapped item is recomputed instead.
        list.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> this.onSnapped(list));

        indicator = findViewById(ResourceIds.carouselIndicator);
    }

    private void onSnapped(RecyclerView rv) {
        final int position =  findSnapPosition(rv, (SnapHelper) rv.getTag(ViewIds.snapHelperTag));
        // Skips -1 and repeats of the last position, so scrolling within one item triggers no
        // indicator update.
        if (position > RecyclerView.NO_POSITION && snapPosition != position) {
            snapPosition = position;
            Logger.log("SNAP POSITION: %s", position);
            setSelectedPosition(position);
        }
    }

    /**
     * Selects only the child at index position, and only if it is a CircleIndicatorView. For
     * example, position 1 with three dots selects the second dot, and a negative or too-large
     * position clears them all.
     */
    public void setSelectedPosition(int position) {

        final int nItems = indicator.getChildCount();

        for (int k = 0; k < nItems; k++) {
            final View item = indicator.getChildAt(k);
            item.setSelected(item instanceof CircleIndicatorView && position == k);
        }
    }

    public ViewGroup getBottomIndicator() {
        return this.indicator;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (this.elements == null) {
            // Built once. The list carries the map snapping=linear and the online expression
            // "this.listImages", and unlike SnapCarouselView2 no annotation is added for the
            // indicator.
            this.elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(
                            AbstractViewAnnotation.AbstractViewAnnotationBuilder
                                    .builder()
                                    .setData(Collections.singletonMap("snapping", "linear"))
                                    .setOnlineExpression("this.listImages")
                                    .setOnlineFallbackVisibility(View.VISIBLE)
                                    .setView(list)
                                    .build()
                    )
                    .build();
        }
        return this.elements;
    }

    public static class ImageCarouselRegistry extends BindingGroup {

        public ImageCarouselRegistry() {
            createBinding(
                    new TrackingSirenRecyclerDelegate()
            )
                .toView(ResourceIds.snapImageCarouselList);
        }
    }
}
