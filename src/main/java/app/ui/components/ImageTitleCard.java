/*
 * Builds a card in a RelativeLayout from a layout holding an image and a title, resets its own
 * width, height and padding whenever it is attached to a window, and exposes three annotated
 * elements. Children are bound in the instance initializer, right after the superclass
 * constructor. Sizing waits for onAttachedToWindow, after a parent has given the card its layout
 * params. The image entry is built with the full annotation builder, which gives it a data map, an
 * expression and a fallback visibility along with its view.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ImageTitleCard extends RelativeLayout implements AnnotatedViewSource {

    private ImageView imageView;
    private TextView titleView;
    private AbstractViewElements viewElements;

    {
        bindViews(getContext());
    }

    public ImageTitleCard(Context context) {
        super(context);
    }

    private void bindViews(Context context) {
        if (titleView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.imageTitleCard, this);

            imageView = findViewById(ViewIds.imageTitleCardImage);
            titleView = findViewById(ViewIds.imageTitleCardTitle);
        }
    }

    private void setupLayoutParameters(Context context) {
        // Width becomes MATCH_PARENT and height WRAP_CONTENT on the params already held,
        // overriding any values from XML; setLayoutParams then requests a new layout.
        final ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(params);

        // Dimensions come back as floats and are rounded to the nearest pixel, so 7.6 becomes 8.
        // One value pads left and right, and another pads top and bottom.
        final int paddingHorizontal = Math.round(context.getResources().getDimension(DimenIds.rowPaddingHorizontal));
        final int paddingVertical = Math.round(context.getResources().getDimension(DimenIds.rowPaddingVertical));
        this.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Built once and cached. The image entry's data is an immutable one-entry map, and its
            // key and the img expression are passed through unchanged.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(imageView)
                            .build())
                    .addAnnotation("labelTitle", View.VISIBLE, titleView)
                    .build();
        }

        return viewElements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Sizing is applied on every attach, not just the first.
        setupLayoutParameters(getContext());
    }

    public ImageTitleCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTitleCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageTitleCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
