/*
 * Inflates a layout holding an alternate-products switch and label into this ConstraintLayout and
 * exposes those two children to the element system as named annotations. It keeps no field for the
 * children. They are looked up by id only when getViewElements first runs, after the constructor
 * has already inflated the layout.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class AlternateProductsView extends ConstraintLayout implements AnnotatedViewSource {


    private AbstractViewElements viewElements;

    public AlternateProductsView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Every constructor calls this after its super call, so each instance inflates the layout
        // once and the later findViewById calls can find the children.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.alternateProductsLayout, this);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once and cached, so later calls return the same instance. Both entries are
        // registered with View.GONE as their visibility value.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("alternateProductsSwitch", View.GONE, findViewById(AppRes.ResourceIds.alternateProductsSwitch))
                    .addAnnotation("alternateProductsLabel", View.GONE, findViewById(AppRes.ResourceIds.alternateProductsLabel))
                    .build();
        }
        return viewElements;
    }


    public AlternateProductsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AlternateProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
