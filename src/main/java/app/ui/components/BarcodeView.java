/*
 * Builds a ConstraintLayout that inflates a layout holding an image and a title, then exposes the
 * root and both children as annotated elements. Inflation happens in an instance initializer, so
 * the children are bound once per instance, before any constructor body runs. getViewElements
 * relies on that binding and builds its list lazily on the first call.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class BarcodeView extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView barcodeImage;
    private TextView barcodeTitle;
    private AbstractViewElements viewElements;

    {
        // Runs after the superclass constructor returns. The one- and two-argument constructors
        // delegate through this(...), so it runs once, from the three-argument constructor.
        inflateViews(getContext());
    }

    public BarcodeView(Context context) {
        this(context, null);
    }

    private void inflateViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.barcodeView, this);

        barcodeImage = findViewById(ViewIds.barcodeImage);
        barcodeTitle = findViewById(ViewIds.barcodeTitle);
    }

    @Override
    public AbstractViewElements getViewElements() {
        // Built on the first call and reused afterwards; the entries reference the children bound
        // during construction.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.barcodeImage", View.GONE, barcodeImage)
                    .addAnnotation("this.barcodeTitle", View.GONE, barcodeTitle)
                    .build();
        }

        return viewElements;
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
