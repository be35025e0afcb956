/*
 * A row view that inflates the checkbox-row layout into itself, keeps its image and title
 * children, and exposes them as named view elements. Each constructor ends by calling initViews,
 * so both child fields are set before getViewElements can run. getViewElements builds the element
 * set on its first call and returns the same set on later calls.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class CheckboxRowLayout extends LinearLayout implements ViewElementsSource {
    /**
     * Null until the first getViewElements call, then holds the built element set, which is
     * returned from then on. Views replaced after that first call are not picked up.
     */
    private AbstractViewElements viewElementsCache;

    private ImageView checkbox;
    private TextView titleLabel;

    /**
     * Each constructor passes its arguments to the matching LinearLayout constructor before
     * inflating, so styled attributes are applied before the children are added.
     */
    public CheckboxRowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public CheckboxRowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CheckboxRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CheckboxRowLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Passing attachToRoot as true adds the inflated children directly under this layout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.checkboxRow, this, true);
        checkbox = findViewById(ResourceIds.checkbox);
        titleLabel = findViewById(ResourceIds.checkboxTitleLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Each entry pairs a path string, a visibility constant and a view. All three entries
        // here, including the root "this", use VISIBLE.
        if (viewElementsCache == null) {
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container.checkbox", View.VISIBLE, checkbox)
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .build();
        }
        return viewElementsCache;
    }
}
