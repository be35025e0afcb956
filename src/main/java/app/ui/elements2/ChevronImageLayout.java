/*
 * Inflates a layout into this ConstraintLayout, keeps its main image and chevron image, and builds
 * an element list describing them on the first request. The list registers the container under
 * "this" and "button". Each image gets an annotation with its own online expression, data map and
 * fallback visibility. The list is built once, and every later call returns the same object.
 */
package app.ui.elements2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import java.util.Collections;

/**
 * Component holding a primary image together with an additional chevron
 * image, which is hidden when no chevron is available.
 */

public class ChevronImageLayout extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView image;
    private ImageView chevronImage;
    private AbstractViewElements elements;

    public ChevronImageLayout(Context context) {
        super(context);
        initViews();
    }

    public ChevronImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChevronImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this right after super, so both image fields are set by the end of
     * construction. findViewById returns null when an id is missing from the inflated layout, and
     * the field then stays null.
     */
    private void initViews(){
        LayoutInflater.from(getContext()).inflate(LayoutIds.chevronImageLayout, this);
        image = (ImageView)findViewById(ResourceIds.chevronLayoutImage);
        chevronImage = (ImageView)findViewById(ResourceIds.chevronLayoutChevronImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The list is built once and cached, so any change to the views or annotations made after
        // the first call is not reflected in it.
        if( elements == null ) {
            // The two image annotations differ only in view, expression and fallback visibility.
            // VISIBLE keeps the main image shown, while GONE takes the chevron out of layout
            // entirely, so it leaves no gap in the constraints.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("button", View.VISIBLE , this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(image)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("chevronImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(chevronImage)
                            .build())
                    .build();
        }
        return elements;
    }
}
