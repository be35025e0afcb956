/*
 * A horizontal row holding one text label, with methods to read and set its text. A cached element
 * set exposes the row and the label. Each constructor calls super and then initViews, which
 * inflates the layout once under a guard on the label field. Text set through setTitleText is
 * visible to anything holding the label from the element set.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitleLabelLayout extends LinearLayout implements AnnotatedViewSource {

    private TextView label;
    private AbstractViewElements viewElements;

    public TitleLabelLayout(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public TitleLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public TitleLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public TitleLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr);
    }
    private void initViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The label field marks that inflation already ran, so a repeated call neither reinflates
        // nor resets orientation.
        if(label == null) {
            // Orientation is set before inflating so the inflated children line up left to right.
            setOrientation(LinearLayout.HORIZONTAL);
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.titleLabel, this);

            label = findViewById(ResourceIds.titleRowLabel);


        }
    }

    /**
     * Returns the label's current text: either what setTitleText last set or whatever the inflated
     * layout provided.
     */
    public CharSequence getTitleText(){
        return this.label.getText();
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // This row is registered under both "this" and "view", so either key returns it.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("label", 0, label)
                    .addAnnotation("view", 0, this)
                    .build();
        }
        return viewElements;
    }

    /**
     * Replaces the label's text in place. The element set keeps the same label object, so later
     * queries see the new text.
     */
    public void setTitleText(String labelText) {
        label.setText(labelText);
    }
}
