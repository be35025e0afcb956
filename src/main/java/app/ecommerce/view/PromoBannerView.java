/*
 * Promotional banner that inflates a title, a description, left and right images, a divider and a
 * background group. It exposes them, together with the banner itself, as a keyed element set that
 * is built on the first call and then cached. initViews runs from each constructor, so the fields
 * are filled before getViewElements can read them. The keys are how the element query addresses
 * each child.
 */
package app.ecommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class PromoBannerView extends ConstraintLayout
        implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then reused.
     */
    private AbstractViewElements viewElements;

    private View titleView;
    private View descriptionView;
    private View rightImage;
    private View leftImage;
    private ViewGroup backgroundView;
    private View divider;

    public PromoBannerView(Context context) {
        super(context);
        initViews(context);
    }

    public PromoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PromoBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // titleView marks the layout as inflated, so a repeated call adds nothing.
        if (titleView == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.promoBannerLayout, this);

            titleView = findViewById(AppRes.ResourceIds.promoBannerTitle);
            descriptionView = findViewById(AppRes.ResourceIds.promoBannerDescription);
            leftImage = findViewById(AppRes.ResourceIds.promoBannerLeftImage);

            rightImage = findViewById(AppRes.ResourceIds.promoBannerRightImage);

            divider = findViewById(AppRes.ResourceIds.promoBannerLine);

            // backgroundView is held as a ViewGroup, while the other children are typed as plain
            // View.
            backgroundView = findViewById(AppRes.ResourceIds.promoBannerBackground);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // The left image is registered under imgBg.imgLeft, a key that extends the
            // background's key imgBg, and both default to GONE. The text labels, the divider and
            // the right image default to INVISIBLE, and the banner itself to VISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this",
                            View.VISIBLE,
                            this)
                    .addAnnotation("lblTitle",
                            View.INVISIBLE,
                            titleView)
                    .addAnnotation("lblDescription",
                            View.INVISIBLE,
                            descriptionView)
                    .addAnnotation("line",
                            View.INVISIBLE,
                            divider)
                    .addAnnotation("imgRight",
                            View.INVISIBLE,
                            rightImage)
                    .addAnnotation("imgBg.imgLeft",
                            View.GONE,
                            leftImage)
                    .addAnnotation("imgBg",
                            View.GONE,
                            backgroundView)
                    .build();
        }
        // Returns the cached set.
        return viewElements;
    }
}
