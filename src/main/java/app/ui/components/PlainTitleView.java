/*
 * Inflates the title layout into a ConstraintLayout and exposes the container and its label as
 * this and labelTitle. The instance initializer calls inflateViews with null attributes and a zero
 * style, after the superclass constructor runs in the three-argument constructor that the other
 * two delegate to. getViewElements then lazily builds its list from the label found there.
 */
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

public class PlainTitleView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleView;
    private AbstractViewElements viewElements;

    {
        inflateViews(getContext(), null, 0);
    }

    public PlainTitleView(Context context) {
        this(context, null);
    }

    private void inflateViews(Context context, AttributeSet attrs, int defStyleAttr) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The two-argument inflate attaches the layout to this container, so the id lookup below
        // searches inside it.
        inflater.inflate(LayoutIds.titleView, this);

        titleView = findViewById(ViewIds.titleViewLabel);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("labelTitle", View.VISIBLE, titleView)
                    .build();
        }

        return viewElements;
    }

    public PlainTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlainTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
