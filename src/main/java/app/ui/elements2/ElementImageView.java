package app.ui.elements2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import java.util.Collections;

/**
 * Image view which exposes itself as a high priority "img" element.
 *
 * Class is elements aware.
 */
public class ElementImageView extends AppCompatImageView implements AnnotatedViewSource {

    private AbstractViewElements elements;

    /**
     * The shorter constructors chain with null attrs and defStyleAttr 0, so only the
     * three-argument constructor calls the superclass.
     */
    public ElementImageView(Context context) {
        this(context, null);
    }

    public ElementImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElementImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * {@inheritDoc}
     * <p>
     * The view is registered both as "this" and "button", and as the "img"
     * annotation with a "priority" of "HIGH".
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and cached. Later calls return the same object, whose
        // annotations stay bound to this view.
        if( elements == null ) {
            elements = AbstractViewElements
                    .ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("button", View.VISIBLE , this)
                    .add(AbstractViewAnnotation
                            .AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap("priority", "HIGH"))
                            .setOnlineExpression("img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(this)
                            .build())
                    .build();
        }
        return elements;
    }
}
