/*
 * Builds a constraint-layout card with a title label and a right-side image. Construction inflates
 * the layout into this widget and binds both views by id. getViewElements builds the keyed list on
 * the first call and returns the cached list afterwards. The image entry uses fitImageWidth data,
 * the expression this.rightImg and a GONE fallback, while the title is a plain GONE entry.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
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

public class TitleImageCard extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private ImageView rightImage;
    /**
     * Cached element list; null before the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    public TitleImageCard(Context context) {
        super(context);
        initViews();
    }

    public TitleImageCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleImageCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The image is bound before the title; the order does not matter, since each lookup stands
     * alone. Either field is null if its id is missing from the layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.title_image_card, this);
        rightImage = findViewById(ResourceIds.title_image_card_right_img);
        titleLabel = findViewById(ResourceIds.title_image_card_title_label);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Two child entries follow the widget's own VISIBLE this entry. The image entry uses
            // fitImageWidth, and the title label is keyed GONE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.rightImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(rightImage)
                            .build())
                    .addAnnotation("this.titleLabel", GONE, titleLabel)
                    .build();
        }

        return viewElements;
    }
}
