/*
 * A card that inflates the container-card layout, finds eight child views and exposes them as
 * named view elements. The constructors call initViews, which has to run before getViewElements
 * because the element set reads the child fields. The element set is built on the first
 * getViewElements call and then cached. In it the root is listed as VISIBLE and every child entry
 * uses GONE. Child paths sit under "this.container", and that path is itself registered for the
 * inner container card.
 */
package app.ui.views2;

import android.content.Context;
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
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ContainerCardLayout extends CardView implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs. After that the cached set is returned unchanged, so
     * later changes to the child fields are not reflected in it.
     */
    private AbstractViewElements viewElementsCache;

    private ImageView iconImg;
    private TextView titleLabel;
    private ImageView textImg;
    private ImageView nextImg;
    private TextView detailLabel;
    private ImageView pinImg;
    /**
     * A nested card found by id in the inflated layout. It is a different view from this card, and
     * it is registered under "this.container".
     */
    private CardView container;
    private View line;

    public ContainerCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ContainerCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContainerCardLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The two-argument inflate attaches the inflated views to this card because the root is
        // non-null. That is what lets the lookups below find them by id.
        LayoutInflater.from(getContext()).inflate(LayoutIds.containerCard, this);
        iconImg = findViewById(ResourceIds.containerCardIconImg);
        nextImg = findViewById(ResourceIds.containerCardNextImg);
        pinImg = findViewById(ResourceIds.containerCardPinImg);
        titleLabel = findViewById(ResourceIds.containerCardTitleLabel);
        textImg = findViewById(ResourceIds.containerCardTextImg);
        detailLabel = findViewById(ResourceIds.containerCardDetailLabel);
        container = findViewById(ResourceIds.containerCardContainer);
        line = findViewById(ResourceIds.containerCardLine);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The set is built only on the first call; every later call skips straight to returning
        // the cached instance.
        if (viewElementsCache == null) {
            // The three image views use full annotations, each with a "fitImageHeight" data entry
            // whose value is empty and GONE as the online fallback visibility. The title, line,
            // detail and container entries use the short addAnnotation form, also with GONE.
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.pinImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(pinImg)
                            .build())
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.nextImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(nextImg)
                            .build())
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.textImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(textImg)
                            .build())
                    .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.container.line", View.GONE, line)
                    .addAnnotation("this.container.detailLabel", View.GONE, detailLabel)
                    .addAnnotation("this.container", View.GONE, container)
                    .build();
        }
        return viewElementsCache;
    }
}
