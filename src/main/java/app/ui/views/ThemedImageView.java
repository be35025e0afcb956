/*
 * Image view that describes itself to the element lookup. It is listed as visible and is also the
 * target of an annotation with the expression "img", whose view is this same instance. Every
 * constructor chains to the three-argument one, which applies wrap-content LinearLayout params and
 * a square minimum size.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * ImageView bound to a single annotation as follows:
 * <br>
 * <ul>
 * <li> {@code img} - image element that loads its src from the siren property related to "img" <br>
 * </ul>
 */
public class ThemedImageView extends AppCompatImageView implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    /**
     * Chaining through this(...) means applySizing runs once per instance; when created from code,
     * it gets a null attribute set and a zero default style attribute.
     */
    public ThemedImageView(Context context) {
        this(context, null);
    }

    public ThemedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySizing();
    }

    private void applySizing() {
        // A parent that adds this view with its own layout params replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // getDimensionPixelOffset truncates the converted dimension to an int. The same
        // imageMinSize value is used for both width and height, so the minimum size is square.
        setMinimumWidth(getResources().getDimensionPixelOffset(AppRes.DimenResources.imageMinSize));
        setMinimumHeight(getResources().getDimensionPixelOffset(AppRes.DimenResources.imageMinSize));
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setOnlineExpression("img")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(this)
                                                                                           .build())
                                    .build();
        }
        return viewElements;
    }

}
