/*
 * Inflates a layout with a title label and an image icon into this ConstraintLayout and describes
 * them to the elements framework. Each constructor calls initViews to store the two children.
 * getViewElements builds the path entries on its first call and returns the cached description
 * afterwards.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class TitleImageView extends ConstraintLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private ImageView image;
    /**
     * Cached element description; null until the first getViewElements call.
     */
    private AbstractViewElements elements;

    public TitleImageView(Context context) {
        super(context);
        initViews();
    }

    public TitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.titleImageView, this);
        titleLabel = findViewById(AppRes.ResourceIds.titleImageTitle);
        image = findViewById(AppRes.ResourceIds.titleImageIcon);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Only the first call builds the description.
        if (elements == null) {
            // This and the title start as 0 (View.VISIBLE). The image uses the path "this.img"
            // with a "fitImageHeight" data key and fallback 4 (View.INVISIBLE).
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.titleLabel", 0, titleLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "fitImageHeight",
                                    ""
                            ))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(4)
                            .setView(image)
                            .build())
                    .build();
        }
        return elements;
    }
}
