/*
 * A title label in a container whose background switches between selected and unselected
 * drawables. Its width is fixed to about a third of the default display's width. initViews sets
 * that layout width before inflating the layout and storing the label and container. setSelected
 * changes the container background and redraws, and getViewElements describes this view and its
 * title to the elements framework, caching the description after the first call.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class SelectableTitleView extends ConstraintLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private ViewGroup container;
    /**
     * Cached element description; null until getViewElements first runs.
     */
    private AbstractViewElements elements;
    /**
     * Holds the last value passed to setSelected.
     */
    private boolean selected = false;


    public SelectableTitleView(Context context) {
        super(context);
        initViews();
    }

    public SelectableTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectableTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private int getScreenSize() {
        // Reads the width in pixels of the default display through WindowManager, which is the
        // full screen width rather than this view's parent width.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    // A third of the screen width, minus a small margin
    private int itemWidth() {
        // For example, a 1080-pixel-wide display gives 1080 / 3 = 360, minus 20 = 340 pixels.
        // Integer division drops any remainder.
        return getScreenSize() / 3 - 20;
    }

    private void initViews() {
        // The layout params are set before inflation. A parent that adds this view with its own
        // LayoutParams replaces this width.
        applyLayoutParams();
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.selectableTitleView, this);
        titleLabel = findViewById(AppRes.ResourceIds.selectableTitleLabel);
        container = (ViewGroup) findViewById(AppRes.ResourceIds.selectableTitleContainer);
    }

    private void applyLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so only the width is fixed and the height
        // follows the content.
        setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth(), -2));
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and then shared by all callers.
        if (elements == null) {
            // Both entries use visibility 0, which is View.VISIBLE.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.titleLabel", 0, titleLabel)
                    .build();
        }
        return elements;
    }

    @Override
    public void setSelected(boolean selected) {
        // The background goes on the container, not on this view, so the drawable fills the
        // inflated container's bounds.
        if(selected){
            container.setBackground(ContextCompat.getDrawable(getContext(),
                    AppRes.DrawableResources.selectedBackground));
        }else{
            container.setBackground(ContextCompat.getDrawable(getContext(),
                    AppRes.DrawableResources.unselectedBackground));
        }
        this.selected = selected;
        // Requests a redraw so the new background shows right away.
        invalidate();
    }
}
