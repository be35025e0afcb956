/*
 * Inflates a row with a title, a delete control and a divider, and exposes those three children
 * through an element set under the keys labelTitle, line and delete. Each constructor calls
 * initViews, and getViewElements builds the set from the fields it filled on first use, then
 * caches it.
 */
package app.ecommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class DeletableRowView extends ConstraintLayout
        implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then reused.
     */
    private AbstractViewElements viewElements;


    private View titleView;
    private View deleteView;
    private View divider;

    public DeletableRowView(Context context) {
        super(context);
        initViews(context);
    }

    public DeletableRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DeletableRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // titleView marks the layout as inflated, so a repeated call does not add the children a
        // second time.
        if (titleView == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.deletableRowLayout, this);

            titleView = findViewById(AppRes.ResourceIds.deletableRowTitle);

            deleteView = findViewById(AppRes.ResourceIds.deletableRowDelete);

            divider = findViewById(AppRes.ResourceIds.deletableRowLine);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once; all three entries pass View.INVISIBLE, so the divider here keeps its space
        // rather than taking GONE as other rows do.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("labelTitle",
                            View.INVISIBLE,
                            titleView)
                    .addAnnotation("line",
                            View.INVISIBLE,
                            divider)
                    .addAnnotation("delete",
                            View.INVISIBLE,
                            deleteView)
                    .build();
        }
        return viewElements;
    }

}
