/*
 * Inflates a row of three images into this LinearLayout: left, center and text images, with a
 * divider line inside a container. It publishes them to the element system. The constructors
 * inflate the layout and cache the children once. getViewElements turns those fields into a
 * path-to-view table on its first call, keeps it, and returns it on later calls.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class TripleImageItemView extends LinearLayout implements AnnotatedViewSource {

    private ConstraintLayout container;
    private ImageView leftImg;
    private ImageView centerImg;
    private ImageView textImg;
    private View line;
    private AbstractViewElements viewElements;

    public TripleImageItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called last in every constructor. findViewById searches only this view's subtree, so the
     * triple-prefixed ids resolve to this row's own children.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.tripleImageItemLayout, this);
        container = (ConstraintLayout) findViewById(AppRes.ResourceIds.tripleContainer);
        leftImg = (ImageView) findViewById(AppRes.ResourceIds.tripleLeftImg);
        textImg = (ImageView) findViewById(AppRes.ResourceIds.tripleTextImg);
        centerImg = (ImageView) findViewById(AppRes.ResourceIds.tripleCenterImg);
        line = findViewById(AppRes.ResourceIds.tripleLine);

    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // All three images use the full builder with a fitImageHeight data entry and View.GONE
            // as their online fallback. The container and line use plain annotations with
            // View.GONE, and only the root is View.VISIBLE. The table holds the views found in
            // initViews, so it describes only this instance's inflated layout.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.textImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(textImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.centerImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(centerImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.leftImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(leftImg).build())
                    .addAnnotation("this.container", View.GONE, container)
                    .addAnnotation("this.container.line", View.GONE, line)
                    .build();
        }
        return viewElements;
    }

    /**
     * XML constructor; it follows the same inflate-and-lookup path as the others.
     */
    public TripleImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TripleImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
