/*
 * Image-and-line component on a ConstraintLayout: init inflates the layout and keeps the image and
 * the line by id, and getViewElements describes them once and caches the result. The component is
 * listed as visible. The image is described through an annotation, while the line is a plain entry
 * with View.GONE.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * Component containing an image and a line.
 *
 * <br>
 * <b>Rules</b>
 * <ul>
 * <li> the component itself is {@link View#VISIBLE} by default
 * <li> image and line are hidden by default
 * <li> image fits its height
 * </ul>
 */
public class ImageLineView extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView img;
    private View line;
    /**
     * Built on the first getViewElements call and returned unchanged afterwards.
     */
    private AbstractViewElements viewElements;

    public ImageLineView(Context context) {
        super(context);
        init();
    }

    public ImageLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Has no guard: each constructor calls init exactly once, and the lookups must follow the
     * inflate call that adds the children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.imageLineView, this);
        img = (ImageView) findViewById(AppRes.ResourceIds.imageLineImg);
        line = findViewById(AppRes.ResourceIds.imageLineLine);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // This image annotation differs from the width-fitting ones: its data map carries
        // fitImageHeight, and its fallback visibility is View.GONE rather than View.VISIBLE. The
        // line is not annotated and has no online expression.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                                                       .add("this", View.VISIBLE, this)
                                                                       .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                                                              .setData(Collections.singletonMap("fitImageHeight", ""))
                                                                                                                              .setOnlineExpression("this.img")
                                                                                                                              .setOnlineFallbackVisibility(View.GONE)
                                                                                                                              .setView(img)
                                                                                                                              .build())
                                                                       .add("this.line", View.GONE, line)
                                                                       .build();
        }
        return viewElements;
    }
}
