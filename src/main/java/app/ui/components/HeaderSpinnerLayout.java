/*
 * Builds a vertical block of a header label, a spinner and a line, and lets callers recolor the
 * line. The block sizes itself to full width with equal margins on all sides. Each constructor
 * runs the guarded initViews, which sets orientation and layout params before inflating and
 * finding the three children. The element set exposes the label and the spinner.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class HeaderSpinnerLayout extends LinearLayout implements ViewElementsSource {

    private TextView headerLabel;
    private Spinner spinner;
    private AbstractViewElements viewElements;
    private View lineView;

    public HeaderSpinnerLayout(Context context){
        super(context);
        initViews(context);
    }

    public HeaderSpinnerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeaderSpinnerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HeaderSpinnerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    protected void initViews(Context context) {

        // The spinner marks that setup already ran, so a second call neither reinflates nor resets
        // the layout params.
        if (spinner == null) {
            setOrientation(LinearLayout.VERTICAL);

            int dimensionPixelSize = getResources().getDimensionPixelSize(DimenResources.headerSpinnerMargin);

            // Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams.
            // Width fills the parent and height wraps the content. A parent that assigns its own
            // layout params when adding this view replaces these.
            ViewGroup.MarginLayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same pixel value goes on every side; for example, a 16 px dimension gives 16 px
            // on each edge.
            lp.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);

            setLayoutParams(lp);

            LayoutInflater.from(context).inflate(LayoutIds.headerSpinner, this);

            headerLabel = findViewById(ResourceIds.headerLabel);
            spinner = findViewById(ResourceIds.headerSpinner);
            lineView = findViewById(ResourceIds.headerLine);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once and cached; the spinner, not this layout, is registered under the key "this".
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("headerLabel", 8, headerLabel)
                    .addAnnotation("this", 0, spinner)
                    .build();
        }
        return viewElements;
    }

    /**
     * Takes a packed ARGB color value, not a color resource id, and paints the whole line
     * background with it.
     */
    public void setLineColor(int color) {
        lineView.setBackgroundColor(color);
    }
}
