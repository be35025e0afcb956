/*
 * A LinearLayout that inflates the container-image layout, finds a title label, an image and an
 * inner card, and exposes them as named view elements. The constructors call initViews to fill the
 * three fields. getViewElements then builds the element set once, with the root VISIBLE and every
 * child GONE, and caches it for later calls. Child paths here use the "this.containerView" prefix,
 * and the inner card itself is registered under that prefix.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ContainerImageLayout extends LinearLayout implements AnnotatedViewSource {
    /**
     * Set on the first getViewElements call and returned unchanged afterwards.
     */
    private AbstractViewElements viewElementsCache;

    private TextView titleLabel;
    private ImageView img;
    private CardView container;

    public ContainerImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ContainerImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContainerImageLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The root is non-null, so the inflated children are attached to this layout and the id
        // lookups below search them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.containerImage, this);
        titleLabel = findViewById(ResourceIds.containerImageTitleLabel);
        container = findViewById(ResourceIds.containerImageContainer);
        img = findViewById(ResourceIds.containerImageImg);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once; later calls return the cached set.
        if (viewElementsCache == null) {
            // The image entry carries a "fitImageHeight" data entry and falls back to GONE. The
            // title and the inner card use addAnnotation with GONE, while the root stays VISIBLE.
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.containerView.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(img)
                            .build())
                    .addAnnotation("this.containerView.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.containerView", View.GONE, container)
                    .build();
        }
        return viewElementsCache;
    }
}
