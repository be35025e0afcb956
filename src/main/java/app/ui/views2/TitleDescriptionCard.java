/*
 * Builds a constraint-layout card holding a constraint-layout container with a title label, a
 * description label and a right-side image. The constructors all inflate the card layout into this
 * widget and bind these four views by id. getViewElements lazily builds and caches a keyed list
 * that nests the three children under this.container. Unlike most sibling widgets, its image entry
 * carries fitImageWidth instead of fitImageHeight data.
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

public class TitleDescriptionCard extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Registered as this.container, and the prefix of the other three keys.
     */
    private ConstraintLayout container;
    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView rightImage;
    /**
     * Cached element list, null until the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    public TitleDescriptionCard(Context context) {
        super(context);
        initViews();
    }

    public TitleDescriptionCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleDescriptionCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating into this widget makes the lookups search its children. An id missing from the
     * layout leaves its field null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.title_description_card, this);
        container = findViewById(ResourceIds.title_description_card_container);
        titleLabel = findViewById(ResourceIds.title_description_card_title_label);
        descriptionLabel = findViewById(ResourceIds.title_description_card_description_label);
        rightImage = findViewById(ResourceIds.title_description_card_right_img);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The entries are added parent-first: the container, then its labels, then the image.
            // The image entry carries the key fitImageWidth with an empty value, the expression
            // this.container.rightImg and a GONE fallback. The container and both labels are keyed
            // GONE, and the widget itself VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("this.container", GONE, container)
                    .addAnnotation("this.container.titleLabel", GONE, titleLabel)
                    .addAnnotation("this.container.descriptionLabel", GONE, descriptionLabel)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.container.rightImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(rightImage)
                            .build())
                    .build();
        }

        return viewElements;
    }
}
