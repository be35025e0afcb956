/*
 * Horizontal row holding a title label and a description label, inflated from a layout into this
 * LinearLayout and padded evenly on all four sides. Each constructor calls initViews, which
 * inflates once, finds both labels and applies the list-item padding. When attached to a window,
 * the view forces its layout params to full width and content height. getViewElements builds an
 * annotation set for the view and both labels on first use and caches it.
 */
package views;

import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class TitleDescriptionView extends LinearLayout implements AnnotatedViewSource {
    private TextView descriptionLabel;
    private TextView titleLabel;
    private AbstractViewElements viewElements;

    public TitleDescriptionView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public TitleDescriptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // titleLabel acts as the done flag, so inflation and padding happen only once.
        if (titleLabel == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(LayoutIds.titleDescription, this, true);
            titleLabel = findViewById(ResourceIds.titleLabel);
            descriptionLabel = findViewById(ResourceIds.descriptionLabel);

            // Uses the same list-item padding dimension that RecyclerListAdapter applies to
            // drop-down rows.
            int padding = context.getResources()
                    .getDimensionPixelSize(DimenResources.listItemPadding);
            setPadding(padding, padding, padding, padding);
        }
    }

    private void applyFullWidth() {
        // Runs from onAttachedToWindow, when a parent has supplied layout params; before that
        // getLayoutParams may return null.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.Builder.create().addAnnotation("this", 0, this)
                    .addAnnotation("titleLabel", 0, titleLabel)
                    .addAnnotation("descriptionLabel", 0, descriptionLabel).build();
        }
        return viewElements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after the superclass attach step and again on every later attach.
        applyFullWidth();
    }
}
