/*
 * Builds a pinned-card widget as a linear layout wrapping a constraint-layout container that holds
 * a title label, a number label, a next arrow image and a pin image. Construction inflates the
 * layout and binds these five views. getViewElements builds a cached keyed list with all children
 * under the this.container prefix. setContainerColor recolours the container's background, which
 * works only when that background is a GradientDrawable.
 */
package app.ui.views2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class PinnedCardView extends LinearLayout implements AnnotatedViewSource {

    /**
     * Parent of the other four children. Its background is what setContainerColor recolours.
     */
    private ConstraintLayout container;
    private TextView titleLabel;
    private TextView numberLabel;
    private ImageView nextImage;
    private ImageView pinImage;
    /**
     * Cached element list; null until the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    public PinnedCardView(Context context) {
        super(context);
        initViews();
    }

    public PinnedCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PinnedCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as root makes the card's views children of this widget. The container,
     * and with it setContainerColor, depends on pinned_card_container being present in the layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.pinned_card_view, this);
        container = findViewById(ResourceIds.pinned_card_container);
        titleLabel = findViewById(ResourceIds.pinned_card_title_label);
        numberLabel = findViewById(ResourceIds.pinned_card_number_label);
        nextImage = findViewById(ResourceIds.pinned_card_next_img);
        pinImage = findViewById(ResourceIds.pinned_card_pin_img);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The next image gets fitImageHeight data, the expression this.container.nextImg and a
            // GONE fallback. The pin image is a plain GONE entry rather than a builder entry. All
            // other children are GONE under this.container, and the widget is VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.nextImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(nextImage)
                            .build())
                    .addAnnotation("this.container", GONE, container)
                    .addAnnotation("this.container.pinImg", GONE, pinImage)
                    .addAnnotation("this.container.titleLabel", GONE, titleLabel)
                    .addAnnotation("this.container.numberLabel", GONE, numberLabel)
                    .build();
        }

        return viewElements;
    }

    /**
     * Changes the fill colour of the container's existing background drawable in place rather than
     * setting a new drawable. A null Integer throws NullPointerException when it is unboxed for
     * setColor.
     */
    public void setContainerColor(Integer color) {
        // The cast throws ClassCastException if the background is any drawable type other than
        // GradientDrawable. A null background passes the cast and is handled on the next line.
        GradientDrawable gradientDrawable = (GradientDrawable) container.getBackground();
        // With no background there is nothing to recolour, so the call returns without effect.
        if (gradientDrawable == null) return;
        gradientDrawable.setColor(color);
    }
}
