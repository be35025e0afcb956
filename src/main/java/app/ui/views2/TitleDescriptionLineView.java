/*
 * Builds a constraint-layout row with a title label, a description label, an image and a line
 * view. Each constructor inflates the title_description_line_view layout into this widget and
 * binds the children using the same title_line ids that TitleLineView uses. getViewElements builds
 * the keyed list once and caches it. Its image entry has no data map, unlike most image entries in
 * this package.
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

public class TitleDescriptionLineView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Holds the list built by the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    private TextView titleLabel;
    private ImageView image;
    private View lineView;

    public TitleDescriptionLineView(Context context) {
        super(context);
        initViews();
    }

    public TitleDescriptionLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleDescriptionLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * No field is kept for the description label; getViewElements looks that label up itself when
     * it builds the list.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.title_description_line_view, this);

        titleLabel = findViewById(ResourceIds.title_line_title_label);
        image = findViewById(ResourceIds.title_line_img);
        lineView = findViewById(ResourceIds.title_line_line_view);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The description label is found by id at build time, so only the view present on the
            // first call is captured. The image entry sets only the expression this.img and a GONE
            // fallback, with no fitImage data.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("this.titleLabel", GONE, titleLabel)
                    .addAnnotation("this.descriptionLabel", GONE, findViewById(ResourceIds.title_line_description_label))
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(image)
                            .build())
                    .addAnnotation("this.lineView", GONE, lineView)
                    .build();
        }

        return viewElements;
    }
}
