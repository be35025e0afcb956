/*
 * A card that inflates an image and a title label, styles itself with compat padding, a radius and
 * an elevation, and exposes its views as named view elements. The constructors call initViews to
 * find the children and apply the styling. getViewElements builds the element set on first use and
 * caches it. Unlike the other views in this package, the root here defaults to GONE.
 */
package app.ui.views2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitledImageCardView extends CardView implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then returned unchanged.
     */
    private AbstractViewElements viewElementsCache;

    private ImageView imageView;
    private TextView titleLabel;

    public TitledImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TitledImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitledImageCardView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // This inflate runs on every initViews call; the null check below guards only the lookups
        // and the styling.
        LayoutInflater.from(getContext()).inflate(LayoutIds.titledImageCard, this);
        // The lookups and card styling run only while imageView is unset.
        if (imageView == null) {
            imageView = findViewById(ResourceIds.titledImageImg);
            titleLabel = findViewById(ResourceIds.titledImageTitleLabel);

            Resources resources = getResources();

            // The styling is set in code: compat padding plus a radius and an elevation read from
            // dimension resources. getDimension returns values already scaled to pixels for the
            // display density.
            setUseCompatPadding(true);
            setRadius(resources.getDimension(DimenResources.cardRadius));
            setCardElevation(resources.getDimension(DimenResources.cardElevation));
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built only on the first call; later calls return the cached set.
        if (viewElementsCache == null) {
            // The root entry defaults to GONE. The image uses "fitImageWidth" rather than
            // "fitImageHeight" data and falls back to VISIBLE. Paths here carry no "this." prefix,
            // and the title sits under "titleContainer".
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.GONE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(imageView)
                            .build())
                    .addAnnotation("titleContainer.titleLabel", View.GONE, titleLabel)
                    .build();
        }
        return viewElementsCache;
    }
}
