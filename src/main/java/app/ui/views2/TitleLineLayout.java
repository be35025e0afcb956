/*
 * A ConstraintLayout that inflates a title label and a line view and exposes both as named view
 * elements. The constructors call initViews to find the two children. getViewElements builds the
 * element set once, with the root VISIBLE and both children GONE, and caches it.
 */
package app.ui.views2;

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

public class TitleLineLayout extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Null until the first getViewElements call, then returned on every later call.
     */
    private AbstractViewElements viewElementsCache;

    private TextView titleLabel;
    private View lineView;

    public TitleLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TitleLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleLineLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The root is non-null, so the inflated children are attached here before the two lookups
        // below.
        LayoutInflater.from(getContext()).inflate(LayoutIds.titleLine, this);
        titleLabel = findViewById(ResourceIds.titleLineTitleLabel);
        lineView = findViewById(ResourceIds.titleLineView);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once; both children use the short addAnnotation form with flat paths under "this".
        if (viewElementsCache == null) {
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.lineView", View.GONE, lineView)
                    .build();
        }
        return viewElementsCache;
    }
}
