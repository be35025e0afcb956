/*
 * Builds a product banner as a ConstraintLayout whose width is set to the display's pixel width
 * before its layout is inflated into it. Every constructor runs the same setup, so the image and
 * offer icon references are filled before anything else uses them. getViewElements pairs the root,
 * the image and the offer icon with expression strings and fallback visibilities, and builds that
 * description only once.
 */
package app.productcard;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

public class ProductBannerView extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Built lazily by getViewElements and cached; it stays null until the first call.
     */
    private AbstractViewElements viewElements;
    private ImageView offerIcon;
    private ImageView image;

    public ProductBannerView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Reads the default display's metrics and returns only the width in pixels, so a display 1080
     * px wide yields 1080.
     */
    private int getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private int getScreenWidth() {
        return getScreenSize();
    }

    private void initViews() {
        // Runs before inflation and gives the banner the display width with WRAP_CONTENT height,
        // so it spans the whole display horizontally and grows only as tall as its content.
        updateLayoutParams();
        LayoutInflater.from((getContext()))
                .inflate(LayoutIds.productBanner, this);
        image = (ImageView) this.findViewById(ResourceIds.bannerImg);
        offerIcon = (ImageView) this.findViewById(ResourceIds.offerIcon1);
    }

    private void updateLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getScreenWidth(),
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
    }

    @Override
    public ElementQuery getViewElements() {
        // The list is built on the first request only, and later calls return the same object. The
        // views captured here must already be assigned by initViews, which every constructor runs.
        if (viewElements == null) {
            // The root is registered under "this" as VISIBLE. The image gets two data keys and a
            // VISIBLE fallback. The offer icon gets a one-key map and a GONE fallback, so it takes
            // no space when hidden.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .putData("fitImageWidth", "")
                            .putData("loadingPlaceholder", "")
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(image)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.offerIcon1")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    offerIcon)
                            .build())
                    .build();
        }
        return viewElements;
    }

    public ProductBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProductBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
