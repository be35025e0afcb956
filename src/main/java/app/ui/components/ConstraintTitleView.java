package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Title label inflated from the shared title layout into a ConstraintLayout.
 */
public class ConstraintTitleView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleView;
    private AbstractViewElements viewElements;

    {
        // Instance initializer: runs once per object, right after the super constructor returns,
        // whichever constructor chain was used. The children therefore exist before any
        // constructor body runs.
        inflateViews(getContext());
    }

    public ConstraintTitleView(Context context) {
        this(context, null);
    }

    private void inflateViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.titleView, this);

        titleView = findViewById(ViewIds.titleViewLabel);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on first call and cached, so later reassignment of titleView is not reflected.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("labelTitle", View.VISIBLE, titleView)
                    .build();
        }

        return viewElements;
    }

    public ConstraintTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
