/*
 * Inflates the shared title-label layout into this ConstraintLayout and exposes its single label
 * through an annotation set built on first use and cached. Its code matches TitleLabelView line
 * for line, including the layout and the id it uses.
 */
package app.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class SimpleTitleView extends ConstraintLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private AbstractViewElements viewElements;


    public SimpleTitleView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Inflates with this as parent, then finds the label by the titleLabel id.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.titleLabelView, this);
        titleLabel = findViewById(ResourceIds.titleLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and reused; the root is registered VISIBLE and the label GONE
        // under this.titleLabel.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .build();
        }

        return viewElements;
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public SimpleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

}
