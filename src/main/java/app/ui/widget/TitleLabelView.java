/*
 * Inflates a layout holding a single title label into this ConstraintLayout and exposes this view
 * and that label to the elements framework. getViewElements builds the two path entries on its
 * first call and caches them.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class TitleLabelView extends ConstraintLayout implements AnnotatedViewSource {
    private TextView labelTitle;
    /**
     * Cached element description; null until getViewElements first runs.
     */
    private AbstractViewElements elements;

    public TitleLabelView(Context context) {
        super(context);
        initViews();
    }

    public TitleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.titleLabelView, this);
        labelTitle = findViewById(AppRes.ResourceIds.titleLabelViewTitle);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Both entries use 0 (View.VISIBLE), and the label's path uses its field name
            // labelTitle.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.labelTitle", 0, labelTitle)
                    .build();
        }
        return elements;
    }
}
