/*
 * Inflates a compact detail row into this LinearLayout and publishes its views under dotted paths
 * for the element system: a container, title and detail labels, and a trailing image. The
 * constructors inflate the layout and cache the children. getViewElements builds the table from
 * the cached fields on its first call. The structure matches DetailedItemView but uses its own
 * layout and compact-prefixed ids.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class DetailedItemCompactView extends LinearLayout implements AnnotatedViewSource {


    private ConstraintLayout container;
    private TextView titleLabel;
    private TextView detailLabel;
    private AbstractViewElements viewElements;
    private ImageView nextImg;

    public DetailedItemCompactView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each constructor calls this after super, so every instance inflates the layout once. The
     * casts throw if a view with one of these ids has another type.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.detailedItemCompactLayout, this);
        container = (ConstraintLayout) findViewById(AppRes.ResourceIds.compactContainer);
        nextImg = (ImageView) findViewById(AppRes.ResourceIds.compactNextImg);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.compactTitleLabel);
        detailLabel = (TextView) findViewById(AppRes.ResourceIds.compactDetailLabel);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Cached after the first call. The trailing image goes through the full builder so it
            // can carry a fitImageHeight data entry with an empty value and an online expression
            // whose fallback visibility is View.GONE. The other children use addAnnotation with
            // View.GONE, and the root uses View.VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.nextImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(nextImg).build())
                    .addAnnotation("this.container", View.GONE, container)
                    .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.container.detailLabel", View.GONE, detailLabel)
                    .build();
        }
        return viewElements;
    }

    public DetailedItemCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DetailedItemCompactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
