/*
 * Frame view wrapping one product image that is inflated once; the frame and the image are exposed
 * to the binding layer as two VISIBLE annotations.
 */
package ecommerce.productview;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class ProductImageView extends FrameLayout implements AnnotatedViewSource {

    private AbstractViewElements viewElements;
    private ImageView productImage;

    public ProductImageView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Each constructor calls this; the null check stops a second inflation into the same
        // frame.
        if (productImage == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.productImageView, this);

            productImage = findViewById(ResourceIds.itemProductImage);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Built on first use and cached; the "this" entry annotates the frame itself alongside
            // the image.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("itemProductImage", VISIBLE, productImage)
                    .build();
        }

        return viewElements;
    }

    /**
     * Constructor used when inflating from XML; like the others, it inflates the children right
     * after super.
     */
    public ProductImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
