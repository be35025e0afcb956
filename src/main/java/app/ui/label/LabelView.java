/*
 * Horizontal layout that inflates a one-label view, styles it and exposes the TextView and a
 * lookup of annotated elements. Every constructor leads to the three-argument one, which calls
 * super and then initView, so label is set before any other method can use it. getViewElements
 * builds its lookup lazily from this view and label.
 */
package app.ui.label;

import app.resources.DimenResources;
import app.resources.IntegerResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleIds;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElements;

public class LabelView extends LinearLayout implements AnnotatedViewSource {
    /**
     * Package-private and assigned only in initView; it is the TextView found in the inflated
     * layout.
     */
    TextView label;

    /**
     * Built on the first getViewElements call and reused afterwards.
     */
    private AbstractViewElements map;

    /**
     * Passes a null AttributeSet on through the two-argument constructor, so this path also ends
     * in initView.
     */
    public LabelView(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view as root, which attaches the children, so findViewById on the
        // next line can find the label.
        LayoutInflater.from(getContext()).inflate(LayoutIds.labelView, this);
        label = findViewById(ResourceIds.label);
        label.setTextAppearance(context, StyleIds.labelTextAppearance);
        // Pixel sizes come from dimension resources; the horizontal value pads left and right, and
        // the vertical value pads top and bottom.
        int paddign = getResources().getDimensionPixelSize(DimenResources.labelPaddingHorizontal);
        int paddignV = getResources().getDimensionPixelSize(DimenResources.labelPaddingVertical);
        setPadding(paddign, paddignV, paddign, paddignV);

        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground attribute into a resource id in outValue,
        // with references followed.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);

        setBackgroundColor(ContextCompat.getColor(getContext(), IntegerResources.labelBackground));
    }

    public TextView getLabel() {
        return label;
    }

    @Override
    public app.elements.ViewElementsSource.ElementQuery getViewElements() {
        if (map == null) {
            // Registers this view under "this" and the label under "labelTitle", both at index 0,
            // which are the keys callers use to query elements.
            map = AbstractViewElements.Builder.create().addAnnotation("this", 0, this)
                    .addAnnotation("labelTitle", 0, label)
                    .build();
        }
        return map;
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so the inherited layout state exists before inflation and styling.
        initView(context, attrs, defStyleAttr);
    }
}
