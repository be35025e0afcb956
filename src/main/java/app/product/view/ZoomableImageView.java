/*
 * Layout that inflates a single PhotoView, a zoomable image view from the photoview library, and
 * exposes both itself and that image by name through getViewElements.
 */
package app.product.view;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;

import static app.elements.AbstractViewAnnotation.Builder.builder;
import static java.util.Collections.singletonMap;

public class ZoomableImageView extends LinearLayout implements AnnotatedViewSource {

    private PhotoView photoView;
    private AbstractViewElements viewElements;

    public ZoomableImageView(Context context) {
        // Delegates to the two-argument constructor, which delegates to the three-argument one.
        // Each level calls initViews, so this path runs it three times and relies on the null
        // guard.
        this(context, null);
        initViews();
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initViews();
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The chained constructors each call this; inflate only once.
        if (photoView == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_zoomable_image, this);
            photoView = (PhotoView) findViewById(R.id.zoomable_photo_view);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and cached. The layout itself is registered as "this" with View.VISIBLE. The
        // PhotoView goes in as an annotation named "img" with 8, the value of View.GONE, and a
        // fitImageHeight parameter with an empty value.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addElement("this", View.VISIBLE, this)
                    .addAnnotation(builder()
                            .parameters(singletonMap("fitImageHeight", ""))
                            .name("img")

                            .visibility(8)
                            .view(photoView)
                            .build())

                    .build();
        }
        return viewElements;
    }
}
