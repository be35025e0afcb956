/*
 * Makes one filter-navigation row with a description, a summary of the selected filters, a
 * next-arrow image and a separator line. The row only inflates and holds these views, and callers
 * fill them in through the getters. getViewElements lazily builds and caches annotations keyed
 * under itemFilterNavigationOption. There the selected-filters text defaults to GONE and the other
 * three to VISIBLE. Unlike the other filter views, it implements ViewElementsSource directly.
 */
package app.filters;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FilterNavigationOptionView extends LinearLayout implements ViewElementsSource {

    private View separatorView;
    private ImageView nextImageView;
    private TextView descriptionView;
    private TextView selectedFiltersView;

    /**
     * Created on the first getViewElements call; later calls return this same object.
     */
    private AbstractViewElements elements;

    public FilterNavigationOptionView(Context context) {
        super(context);
        initViews(context);
    }

    public FilterNavigationOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FilterNavigationOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FilterNavigationOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated row to this LinearLayout, so the lookups below find the four
        // children.
        inflater.inflate(LayoutIds.itemFilterNavigationOption, this, true);

        // If an id is missing from the layout, the field stays null and its getter returns null.
        descriptionView = findViewById(ResourceIds.filterNavigationDescription);
        selectedFiltersView = findViewById(ResourceIds.filterNavigationSelectedFilters);
        nextImageView = findViewById(ResourceIds.filterNavigationNextImg);
        separatorView = findViewById(ResourceIds.filterNavigationSeparator);
    }

    /**
     * The getters return the inflated views themselves, so any change a caller makes shows up in
     * the row.
     */
    public TextView getDescriptionTextView() {
        return descriptionView;
    }

    public ImageView getNextImg() {
        return nextImageView;
    }

    public TextView getSelectedFiltersTextView() {
        return selectedFiltersView;
    }

    public View getSeparator() {
        return separatorView;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The selected-filters text starts GONE, so a row with no active filters shows just
            // the description, arrow and separator.
            this.elements = AbstractViewElements.Builder.create()
                    .addAnnotation("itemFilterNavigationOption.description", View.VISIBLE, this.descriptionView)
                    .addAnnotation("itemFilterNavigationOption.selectedFilters", View.GONE, this.selectedFiltersView)
                    .addAnnotation("itemFilterNavigationOption.nextImg", View.VISIBLE, this.nextImageView)
                    .addAnnotation("itemFilterNavigationOption.separator", View.VISIBLE, this.separatorView)
                    .build();
        }
        return elements;
    }
}
