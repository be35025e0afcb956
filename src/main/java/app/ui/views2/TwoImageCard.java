/*
 * Builds a constraint-layout card with a left image, a title label, a right image and a line view,
 * inflated from its layout and bound in every constructor. getViewElements builds a keyed list of
 * these views on the first call and then returns the cached list. Both images get builder-made
 * entries with fitImageHeight data, an expression of this plus the image name, and a GONE
 * fallback. The title and line are plain GONE entries, and the widget is VISIBLE.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class TwoImageCard extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Cached element list, null until getViewElements first runs.
     */
    private AbstractViewElements viewElements;

    private ImageView leftImage;
    private TextView titleLabel;
    private ImageView rightImage;
    private View lineView;

    public TwoImageCard(Context context) {
        super(context);
        initViews();
    }

    public TwoImageCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TwoImageCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * With this as root, the layout's views become children here, so the lookups below find them
     * by id. An id absent from the layout gives a null field.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.two_image_card, this);

        leftImage = findViewById(ResourceIds.two_image_left_img);
        rightImage = findViewById(ResourceIds.two_image_right_img);
        titleLabel = findViewById(ResourceIds.two_image_title_label);
        titleLabel = findViewById(ResourceIds.two_image_title_label);
        lineView = findViewById(ResourceIds.two_image_line);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The right image's entry is added before the left one's. The line view is keyed
            // this.line, a literal key that differs from its field name lineView.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.rightImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(rightImage)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.leftImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(leftImage)
                            .build())
                    .addAnnotation("this.titleLabel", GONE, titleLabel)
                    .addAnnotation("this.line", GONE, lineView)
                    .build();
        }

        return viewElements;
    }
}
