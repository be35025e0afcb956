/*
 * Vertical card that inflates a card layout showing an image and a card number, and keeps
 * references to both. It exposes those views under string keys through a registry built on first
 * request. Each constructor calls initViews first, so the references are set before
 * getViewElements reads them.
 */
package ixrotia.view;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IxrotiaCardView extends LinearLayout implements AnnotatedViewSource {
    private TextView cardNumberLabel;
    private ImageView ixrotiaImage;
    private AbstractViewElements viewElements;

    public IxrotiaCardView(Context context) {
        super(context);
        initViews(context);
    }

    public IxrotiaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IxrotiaCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public IxrotiaCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // cardNumberLabel is null only before the first inflation, so this block runs at most once
        // per instance.
        if (this.cardNumberLabel == null) {
            setOrientation(VERTICAL);
            int padding = getResources().getDimensionPixelSize(DimenResources.cardPadding);
            int verticalPadding = getResources().getDimensionPixelSize(DimenResources.cardPaddingVertical);
            // Horizontal and vertical padding come from two separate dimensions and are applied
            // symmetrically on each axis.
            setPadding(padding, verticalPadding, padding, verticalPadding);
            // Inflating with this as the root makes the layout's children direct children of this
            // view, so the findViewById calls below search them.
            LayoutInflater.from(context).inflate(LayoutIds.ixrotiaCard, this);
            this.ixrotiaImage = (ImageView) findViewById(ResourceIds.ixrotiaCardImage);
            this.cardNumberLabel = (TextView) findViewById(ResourceIds.ixrotiaCardNumber);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The registry is built lazily on the first call and reused afterwards, so it holds
        // whichever views were found during inflation.
        if (this.viewElements == null) {
            // Keys here are "this", "ixrotiaImg" and "cardNumberLabel"; callers must match them
            // exactly.
            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder().addAnnotation("this", 0, this).addAnnotation("ixrotiaImg", 0, this.ixrotiaImage).addAnnotation("cardNumberLabel", 0, this.cardNumberLabel).build();
        }
        return this.viewElements;
    }
}
