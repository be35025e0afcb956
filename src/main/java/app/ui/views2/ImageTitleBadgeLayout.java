/*
 * A ConstraintLayout that inflates an image, a title and a badge label, and exposes them as named
 * view elements. The constructors call initViews to fill the three fields. getViewElements builds
 * the element set once and caches it. In that set the root is VISIBLE, the image has a full
 * annotation with "fitImageHeight" data and a GONE fallback, and both labels default to GONE.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageTitleBadgeLayout extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then returned as is on later calls.
     */
    private AbstractViewElements viewElementsCache;

    /**
     * Registered under the path "this.img" even though the field is named imageView.
     */
    private ImageView imageView;
    private TextView titleLabel;
    private TextView badgeLabel;

    public ImageTitleBadgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ImageTitleBadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageTitleBadgeLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The root is non-null, so the inflated children are attached here before the id lookups
        // below.
        LayoutInflater.from(getContext()).inflate(LayoutIds.imageTitleBadge, this);
        imageView = findViewById(ResourceIds.titleBadgeImg);
        titleLabel = findViewById(ResourceIds.titleBadgeTitleLabel);
        badgeLabel = findViewById(ResourceIds.badgeLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built only once; later calls return the cached set.
        if (viewElementsCache == null) {
            // Paths are flat under "this", with no intermediate container path.
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(imageView)
                            .build())
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.badgeLabel", View.GONE, badgeLabel)
                    .build();
        }
        return viewElementsCache;
    }
}
