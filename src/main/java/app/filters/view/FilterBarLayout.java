/*
 * Custom constraint layout that inflates its own child layout and holds the filter button, count
 * container, count label, sort button and divider line. Every constructor calls initViews, so the
 * child fields are set as soon as the view exists. getViewElements lazily builds and caches an
 * element query that maps names to these views. handleTouch turns a global coordinate into a click
 * on the filter button or the sort button, depending on which on-screen rectangle contains it.
 */
package app.filters.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * This layout serves as the filtering bar with a filter button, a filters count and a sort button.
 */
public class FilterBarLayout extends ConstraintLayout implements ViewElementsSource {

    private AppCompatButton filterButton;
    private AppCompatButton sortButton;
    private TextView numberLabel;
    private LinearLayout countContainer;
    private AbstractViewElements viewElements;

    private View line;

    public FilterBarLayout(Context context) {
        super(context);
        this.initViews();
    }

    public FilterBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public FilterBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    /**
     * Inflates with this view as root so the children attach directly to it; the findViewById
     * calls must come after the inflate, or they would find nothing.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(LayoutIds.filter_bar, this);
        this.filterButton = this.findViewById(ResourceIds.filter_button);
        this.countContainer = this.findViewById(ResourceIds.filter_count_container);
        this.sortButton = this.findViewById(ResourceIds.sort_button);
        this.numberLabel = this.findViewById(ResourceIds.number_label);
        this.line = this.findViewById(ResourceIds.line);
    }

    public TextView getFiltersCount() {
        return this.numberLabel;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and cached; later calls return the same instance.
        if (this.viewElements == null) {
            this.viewElements = (AbstractViewElements.ViewElementsBuilderBase.builder()
                                                                             .addAnnotation("this", 0, this)
                                                                             .addAnnotation("this.filterButton", 8, this.filterButton)
                                                                             .addAnnotation("this.numberLabel", 8, this.numberLabel)
                                                                             .addAnnotation("this.sortButton", 8, this.sortButton)
                                                                             .addAnnotation("this.line", 8, this.line)).build();
        }
        return this.viewElements;
    }

    /**
     * Compares against global visible rectangles, so x and y must be screen coordinates. A hit
     * inside the count container clicks the filter button, not the container.
     */
    public boolean handleTouch(float x, float y) {
        Rect filterCount = new Rect();
        this.countContainer.getGlobalVisibleRect(filterCount);

        Rect orderBy = new Rect();
        this.sortButton.getGlobalVisibleRect(orderBy);
        // Edges count as inside: for a rectangle spanning 100 to 200 horizontally, x = 200 is a
        // hit.
        if (x >= (float)filterCount.left && x <= (float)filterCount.right && y >= (float)filterCount.top && y <= (float)filterCount.bottom) {
            this.filterButton.performClick();
        }
        // A separate if, not an else-if, so a point inside both rectangles clicks both buttons.
        if (x >= (float)orderBy.left && x <= (float)orderBy.right && y >= (float)orderBy.top && y <= (float)orderBy.bottom) {
            this.sortButton.performClick();
        }
        // Returns true whether or not either button was hit.
        return true;
    }
}
