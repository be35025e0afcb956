/*
 * A horizontal carousel: a RecyclerView with a horizontal LinearLayoutManager above a circle
 * indicator whose dots follow the snapped item. initViews, called from every constructor, inflates
 * the layout, sets the layout manager and installs a scroll listener that calls onSnapped.
 * onSnapped asks findSnapPosition for the snapped item's position using the SnapHelper stored in
 * the list's tag, and only a new, valid position reaches setSelectedPosition. CarouselRegistry
 * binds a TrackingSirenRecyclerDelegate to the list id and an IndicatorVisibilityBinding to the
 * indicator id.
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
import it.galrivex.mobile.ecommerce.databinding.binding.view.IndicatorVisibilityBinding;
import app.siren.layout.TrackingSirenRecyclerDelegate;
import logging.Logger;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class SnapCarouselView2 extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Last position pushed to the indicator. Because it starts at 0, a first snap onto item 0
     * counts as no change and leaves the indicator untouched.
     */
    private int snapPosition = 0;

    private RecyclerView list;

    public CircleIndicator indicator;

    private AbstractViewElements elements;

    public SnapCarouselView2(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SnapCarouselView2(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(context, attrs);
        initViews(context);
    }

    public SnapCarouselView2(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no SnapHelper is given, the list has no layout
     * manager or there is no snap view. Otherwise it returns the layout manager's position for the
     * snap view.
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
        inflater.inflate(LayoutIds.snapCarouselView, this);

        list = findViewById(ResourceIds.snapCarouselList);

        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Fires on every scroll change and ignores the offsets it is given, recomputing the
        // snapped item each time.
        list.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> this.onSnapped(list));

        indicator = findViewById(ResourceIds.carouselIndicator);
    }

    private void onSnapped(RecyclerView rv) {
        final int position =  findSnapPosition(rv, (SnapHelper) rv.getTag(ViewIds.snapHelperTag));
        // NO_POSITION is -1, so only positions of 0 or more that differ from the last one get
        // through; scrolling while the same item stays snapped redoes nothing.
        if (position > RecyclerView.NO_POSITION && snapPosition != position) {
            snapPosition = position;
            Logger.log("SNAP POSITION: %s", position);
            setSelectedPosition(position);
        }
    }

    /**
     * Selects the child at index position and deselects every other child; a child that is not a
     * CircleIndicatorView is never selected. With four dots and position 2, only child 2 ends up
     * selected, and a position of 4 or more leaves all of them deselected.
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
            // Built once. The list goes through the full builder so it can carry the single-entry
            // map snapping=linear, the online expression "this.list" and a VISIBLE fallback, while
            // the indicator is passed with View.INVISIBLE.
            this.elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this", View.INVISIBLE, indicator)
                    .add(
                            AbstractViewAnnotation.AbstractViewAnnotationBuilder
                                    .builder()
                                    .setData(Collections.singletonMap("snapping", "linear"))
                                    .setOnlineExpression("this.list")
                                    .setOnlineFallbackVisibility(View.VISIBLE)
                                    .setView(list)
                                    .build()
                    )
                    .build();
        }
        return this.elements;
    }

    public static class CarouselRegistry extends BindingGroup {

        public CarouselRegistry() {
            createBinding(
                    new TrackingSirenRecyclerDelegate()
            )
                    .toView(ResourceIds.snapCarouselList);

            createBinding(
                    new IndicatorVisibilityBinding()
            )
                    .toView(ResourceIds.carouselIndicator);
        }
    }
}
