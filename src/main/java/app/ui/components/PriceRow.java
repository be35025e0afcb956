/*
 * Builds a row with an image, a regular price and a discount price from a layout, draws the
 * regular price struck through, and exposes the row and the three children as annotated elements.
 * The instance initializer does the binding and styling right after the LinearLayout constructor,
 * once per instance. The children are therefore ready before any constructor body or
 * getViewElements call.
 */
package app.ui.components;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class PriceRow extends LinearLayout implements AnnotatedViewSource {

    private ImageView imageView;
    private TextView priceView;
    private TextView discountPriceView;
    private AbstractViewElements viewElements;

    {
        bindViews(getContext());
    }

    public PriceRow(Context context) {
        super(context);
    }

    private void bindViews(Context context) {
        // The image field serves as the bound marker, so a second call neither inflates again nor
        // reapplies the flag.
        if (imageView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.priceRow, this);

            imageView = findViewById(ViewIds.priceRowImage);
            priceView = findViewById(ViewIds.priceRowPrice);
            discountPriceView = findViewById(ViewIds.priceRowDiscountPrice);

            // OR-ing in the flag keeps whatever paint flags the text view already has and adds
            // only the strike-through line.
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Both price entries use INVISIBLE, while the row and the image use VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("img", View.VISIBLE, imageView)
                    .addAnnotation("price", View.INVISIBLE, priceView)
                    .addAnnotation("discountPrice", View.INVISIBLE, discountPriceView)
                    .build();
        }

        return viewElements;
    }

    public PriceRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PriceRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
