/*
 * Inflates a pinned numbered row into this LinearLayout and publishes its views to the element
 * system: a container with a pin image, number and title labels, and a trailing image. The
 * constructors inflate the layout and cache the children once. getViewElements builds the path
 * table from them on first use, and setContainerColor, called by NumberedItemColorBinder, repaints
 * the container background.
 */
package app.ui.views2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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

public class PinnedNumberedItemView extends LinearLayout implements AnnotatedViewSource {

    private ConstraintLayout container;
    private TextView titleLabel;
    private TextView numberLabel;
    private ImageView pinImg;
    private AbstractViewElements viewElements;
    private ImageView nextImg;

    public PinnedNumberedItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * findViewById searches only this view's subtree, so a generic id like container resolves to
     * this row's own child.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.pinnedNumberedItemLayout, this);
        container = (ConstraintLayout) findViewById(AppRes.ResourceIds.container);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.pinnedTitleLabel);
        numberLabel = (TextView) findViewById(AppRes.ResourceIds.numberLabel);
        nextImg = (ImageView) findViewById(AppRes.ResourceIds.nextImg);
        pinImg = (ImageView) findViewById(AppRes.ResourceIds.pinImg);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Built once. nextImg carries fitImageHeight data and View.GONE as its online fallback
            // through the full builder. pinImg, although an image, uses plain addAnnotation with
            // View.GONE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this",View.VISIBLE,this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.container.nextImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(nextImg).build())
                    .addAnnotation("this.container", View.GONE, container)
                    .addAnnotation("this.container.pinImg", View.GONE, pinImg)
                    .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.container.numberLabel", View.GONE, numberLabel)
                    .build();
        }
        return viewElements;
    }


    /**
     * The container's layout background must be a GradientDrawable and resolved must be non-null,
     * otherwise the cast or the unboxing for setColor throws.
     */
    public void setContainerColor(Integer resolved) {
        ((GradientDrawable)container.getBackground()).setColor(resolved);
    }

    public PinnedNumberedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PinnedNumberedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
