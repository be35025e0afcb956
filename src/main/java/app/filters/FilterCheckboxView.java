/*
 * Makes a selectable filter row: a container that holds a title label and a checkbox icon.
 * Selection is shown by swapping the container's background between a normal and a selected
 * drawable inside setSelected, before the framework's own selection handling runs. getViewElements
 * lazily builds and caches annotations keyed by paths such as "this.container.titleLabel" that
 * mirror the view hierarchy. The checkbox annotation carries noLoadingPlaceholder data and falls
 * back to GONE.
 */
package app.filters;

import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

public class FilterCheckboxView extends LinearLayout implements AnnotatedViewSource {
    /**
     * Built on the first getViewElements call and reused by every later call.
     */
    private AbstractViewElements elements;

    private ViewGroup container;
    private TextView titleLabel;
    private ImageView checkbox;

    public FilterCheckboxView(Context context) {
        super(context);
        initViews(context);
    }

    public FilterCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FilterCheckboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FilterCheckboxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // The inflater comes from the system service, and inflating with attachToRoot true places
        // the layout's views inside this LinearLayout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.filterCheckbox, this, true);

        container = findViewById(ResourceIds.filterCheckboxContainer);
        titleLabel = findViewById(ResourceIds.filterCheckboxTitle);
        // The layout must contain all three ids; the container is used straight away below, so a
        // missing one fails here.
        checkbox = findViewById(ResourceIds.filterCheckboxIcon);

        // The starting background is the unselected one, matching a new view's unselected state
        // until setSelected is called.
        container.setBackgroundResource(DrawableResources.filterCheckboxBackground);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The annotation keys follow the view nesting: the root, then its container, then the
            // title inside the container.
            elements = AbstractViewElements.Builder.create()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .add(AbstractViewAnnotation.Builder.create()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("this.container.checkbox")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(checkbox)
                            .build())
                    .build();
        }
        return elements;
    }

    @Override
    public void setSelected(boolean selected) {
        // The background is chosen before super.setSelected, which for a ViewGroup also passes the
        // selected state down to the child views.
        if (selected) {
            container.setBackgroundResource(DrawableResources.filterCheckboxBackgroundSelected);
        } else {
            container.setBackgroundResource(DrawableResources.filterCheckboxBackground);
        }
        super.setSelected(selected);
    }
}
