/*
 * Horizontal carousel that keeps a row of indicator dots in step with the item snapped into place.
 * Each scroll change on the list calls onSnapChanged. onSnapChanged reads the SnapHelper held in a
 * tag on the recycler and asks it for the snapped view, and selects the matching dot when that
 * position differs from the last one. The list is offered to binding with a snapping property of
 * linear. The nested bindings group attaches a tracking recycler delegate and an indicator
 * visibility binding. Until the tag holds a helper, no position is found and the dots keep their
 * state.
 */
package app.siren.view;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.siren.layout.TrackingSirenRecyclerDelegate;
import app.ui.views.CircleIndicatorView;

import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.ecommerce.databinding.binding.view.IndicatorVisibilityBinding;

import java.util.Collections;

public class SnapCarouselView extends FrameLayout implements AnnotatedViewSource {

    private RecyclerView list;
    /**
     * Public and also returned by getBottomIndicator; selectIndicator walks its children by index.
     */
    public ViewGroup indicators;
    /**
     * Starts at 0, so a first snap to item 0 does not trigger a reselect.
     */
    private int selectedIndex = 0;

    private AbstractViewElements elements;

    public SnapCarouselView(Context context) {
        super(context);
        initViews(context);
    }

    public SnapCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SnapCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // Returns the adapter position of the snapped view, or -1 if there is none
    private int findSnapPosition(RecyclerView recyclerView, SnapHelper helper) {

        if (helper != null) {

            RecyclerView.LayoutManager l = recyclerView.getLayoutManager();
            View centre = helper.findSnapView(l);
            // Both a layout manager and a snapped view are needed; an empty list has no snap view,
            // so -1 comes back.
            if (l != null && centre != null) {
                return l.getPosition(centre);
            }
        }
        return -1;

    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(LayoutResources.snap_carousel, this);
        // RecyclerView initialisation
        list = ((RecyclerView) this.findViewById(ResourceIds.listImages));
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        SnapCarouselView carousel = this;
        // Fires on every change in scroll offset, so onSnapChanged filters out repeats itself.
        list.setOnScrollChangeListener((view, i, i1, i2, i3) -> carousel.onSnapChanged(carousel.list));

        indicators = findViewById(ResourceIds.containerIndicators);

    }

    // Selects the matching indicator when the snapped item changes
    private void onSnapChanged(RecyclerView recycler) {
        // The tag is expected to hold a SnapHelper. A missing tag casts to null, and
        // findSnapPosition then returns -1.
        SnapHelper helper = (SnapHelper) recycler.getTag(ViewIds.snapHelperTag);
        int position = findSnapPosition(recycler, helper);
        // Example: snapping from item 0 to item 2 logs and selects dot 2. Further scroll events
        // while item 2 stays snapped do nothing.
        if(position > -1 && selectedIndex != position) {
            Logger.log("SNAP POSITION: %s", position);
            selectedIndex = position;
            selectIndicator(selectedIndex);
        }
    }

    public void selectIndicator(int index) {
        int childCount = indicators.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View dot = indicators.getChildAt(i);
            // Clears every other child. A child that is not a CircleIndicatorView is never
            // selected, even at the index. An index past the last child clears them all.
            dot.setSelected(dot instanceof CircleIndicatorView && index == i);
        }
    }

    public ViewGroup getBottomIndicator() {
        return indicators;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Cached after the first call. The list annotation carries the snapping property under
        // path this.listImages.
        if (elements == null) {
            elements =  AbstractViewElements.ViewElementsBuilderBase.builder()
                    .element("this", 0, this)
                    .element("this", 0, indicators)
                    .annotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().properties(Collections.singletonMap("snapping", "linear")).path("this.listImages").visibility(0).view(list).build())
                    .build();
        }
        return elements;
    }

    public static class SnapCarouselBindings extends BindingGroup {

        /**
         * The two bindings target carouselRecycler and containerIndicators by id.
         * containerIndicators is the same id initViews uses for the indicator row.
         */
        public SnapCarouselBindings() {
            createBinding(new TrackingSirenRecyclerDelegate()).forViewId(ResourceIds.carouselRecycler);
            createBinding(new IndicatorVisibilityBinding()).forViewId(ResourceIds.containerIndicators);
        }
    }
}
