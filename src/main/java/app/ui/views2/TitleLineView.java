/*
 * Builds a constraint-layout row with a title label, an image and a line view, inflated from its
 * own layout and bound by id in every constructor. getViewElements turns the three children plus
 * the widget into a keyed list on the first call and caches it. The title and line are plain GONE
 * entries. The image has a builder entry with the expression this.img and a GONE fallback but no
 * fitImage data map.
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

public class TitleLineView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Null until the first getViewElements call, then the shared list.
     */
    private AbstractViewElements viewElements;

    private TextView titleLabel;
    private ImageView image;
    private View lineView;

    public TitleLineView(Context context) {
        super(context);
        initViews();
    }

    public TitleLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as root attaches the row's views here so the lookups find them. A
     * missing id leaves its field null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.title_line_view, this);

        titleLabel = findViewById(ResourceIds.title_line_title_label);
        image = findViewById(ResourceIds.title_line_img);
        lineView = findViewById(ResourceIds.title_line_line_view);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Unlike most image entries in this package, the image entry carries no data map, only
            // its expression and fallback visibility.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("this.titleLabel", GONE, titleLabel)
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
