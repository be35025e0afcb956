/*
 * Turns an AppCompat text view into a padded label with a fixed text appearance, and exposes it
 * under two annotation keys, this and labelTitle, both pointing at the view itself. The instance
 * initializer applies the style after the superclass constructor has processed XML attributes.
 * Values the appearance defines, and the padding, therefore replace those given in XML.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.DimenIds;
import app.resources.StyleIds;

public class StyledLabelView extends AppCompatTextView implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    {
        applyStyle(getContext(), null, 0);
    }

    public StyledLabelView(Context context) {
        this(context, null);
    }

    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        setTextAppearance(context, StyleIds.labelTextAppearance);
        // getDimensionPixelSize rounds the resource to whole pixels, and that one value pads all
        // four sides.
        int padding = getResources().getDimensionPixelSize(DimenIds.labelPadding);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("labelTitle", View.VISIBLE, this)
                    .build();
        }

        return viewElements;
    }

    public StyledLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
