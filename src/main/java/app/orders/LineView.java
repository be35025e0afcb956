/*
 * Wraps a single line view inflated from its own layout and exposes it, with this view as the
 * root, through an annotation set built on first use and cached. Each constructor calls bindViews
 * before anything else.
 */
package app.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class LineView extends ConstraintLayout implements AnnotatedViewSource {
    private View line;

    private AbstractViewElements viewElements;



    public LineView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Inflates with this as parent, so the line becomes a child of this view and findViewById can
     * locate it.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.lineView, this);
        line = findViewById(ResourceIds.line);
    }

    /**
     * Built on the first call and reused afterwards; the root is registered VISIBLE and the line
     * GONE under the this.line path.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.line", View.GONE, line)
                    .build();
        }

        return viewElements;
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }


}
