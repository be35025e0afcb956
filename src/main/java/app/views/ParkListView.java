/*
 * A FrameLayout that inflates a layout holding a single RecyclerView and exposes it for name-based
 * binding. The nested ParkListInitializer is a binding group that gives that list a grid
 * configuration whose column count is computed from the device screen width when the initializer
 * is constructed.
 */
package app.views;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.recycler.layouts.GridConfig;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ParkListView extends FrameLayout implements AnnotatedViewSource {
    private RecyclerView parkList;

    private AbstractViewElements viewElements;

    /**
     * The grid binding is targeted by view id, so it reaches whichever view in the bound hierarchy
     * carries the parkList id.
     */
    public static class ParkListInitializer extends BindingGroup {
        public ParkListInitializer() {
            // The column count is computed once, here in the constructor, so a later change in
            // screen width does not affect an initializer that already exists.
            createBinding(new GridConfig(computeColumnCount(), true)).withViewId(ResourceIds.parkList);
        }
    }

    // Number of 80dp columns that fit the screen width, 5 when none fits
    private static int computeColumnCount() {
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Resources.getSystem() reports whole-display metrics rather than this window's size. For
        // example, 1080px at density 2.625 gives about 411.4dp, and 411.4 / 80 truncates to 5
        // columns.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        final int parkCellWidth = 80;
        int columnCount = (int) (dpWidth / parkCellWidth);
        return columnCount > 0 ? columnCount : 5;
    }

    public ParkListView(Context context) {
        super(context);
        initView(context);
    }

    public ParkListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParkListView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ParkListView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The null check on parkList keeps a second call from inflating the layout again.
        if (parkList == null) {
            LayoutInflater.from(context).inflate(LayoutIds.parkListView, this);
            parkList = findViewById(ResourceIds.parkList);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // The list is published under the plain name "parkList", with no "this." prefix unlike
            // the card views.
            viewElements = AbstractViewElements.ViewElementsBuilder.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("parkList", 8, parkList)
                    .build();
        }
        return viewElements;
    }
}
