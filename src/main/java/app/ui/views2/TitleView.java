/*
 * Builds a constraint-layout widget around a single title label, inflated and bound by id in every
 * constructor. getViewElements returns a cached two-entry list: the widget keyed this as VISIBLE,
 * and the label keyed this.titleLabel as GONE.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitleView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Built on the first getViewElements call and reused afterwards.
     */
    private AbstractViewElements viewElements;

    private TextView titleLabel;

    public TitleView(Context context) {
        super(context);
        initViews();
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The label is found only after inflation into this widget; a missing id leaves it null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.title_view, this);
        titleLabel = findViewById(ResourceIds.title_view_title_label);
    }

    @Override
    public ElementQuery getViewElements() {
        // The first call builds the list and later calls return it unchanged.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("this.titleLabel", GONE, titleLabel)
                    .build();
        }

        return viewElements;
    }
}
