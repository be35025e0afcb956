/*
 * Builds a constraint-layout widget by inflating a fixed layout into itself and keeping references
 * to an icon image, the icon's background view, a date label, a description label and a line view.
 * Each constructor ends in the same inflation step, so the child fields are set before any other
 * method runs. getViewElements turns those references into a list of keyed entries, builds it once
 * and then caches it.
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

public class DateIconView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Cached result of getViewElements. It stays null until the first call and is then reused, so
     * the list holds the child views as they were when it was first built.
     */
    private AbstractViewElements viewElements;

    private View backgroundIcoView;
    private ImageView iconImage;
    private TextView dateLabel;
    private TextView descriptionLabel;
    private View lineView;

    public DateIconView(Context context) {
        super(context);
        initViews();
    }

    public DateIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DateIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Passing this as the inflation root attaches the layout's views as children of this widget,
     * which is why the lookups below can find them. An id absent from the layout leaves its field
     * null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.date_icon_view, this);

        iconImage = findViewById(ResourceIds.date_icon_ico_img);
        backgroundIcoView = findViewById(ResourceIds.date_icon_background_ico_view);
        dateLabel = findViewById(ResourceIds.date_icon_date_label);
        descriptionLabel = findViewById(ResourceIds.date_icon_description_label);
        lineView = findViewById(ResourceIds.date_icon_line);
    }

    @Override
    public ElementQuery getViewElements() {
        // The list is built on the first call only; later calls skip the builder and return the
        // same instance.
        if (viewElements == null) {
            // The icon uses a builder-made entry rather than addAnnotation. It has a one-entry
            // immutable data map of fitImageHeight to an empty string, an expression nested under
            // the this.backgroundIcoView key, and GONE as its fallback visibility. The widget
            // itself is keyed this with VISIBLE, and its other children are keyed with GONE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.backgroundIcoView.icoImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(iconImage)
                            .build())
                    .addAnnotation("this.descriptionLabel", GONE, descriptionLabel)
                    .addAnnotation("this.dateLabel", GONE, dateLabel)
                    .addAnnotation("this.backgroundIcoView", GONE, backgroundIcoView)
                    .addAnnotation("this.line", GONE, lineView)
                    .build();
        }

        return viewElements;
    }
}
