/*
 * Item view that inflates a basic item layout into itself and offers only itself to binding, under
 * "this". Every constructor calls initViews once the super constructor has run. getViewElements
 * builds the element query on its first call and caches it.
 */
package app.siren.view;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutResources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class BasicItemView extends LinearLayout implements AnnotatedViewSource {

    public BasicItemView(Context context) {
        super(context);
        initViews(context);
    }

    public BasicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BasicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public BasicItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children of this
     * LinearLayout.
     */
    private void initViews(Context context) {
        LayoutInflater
                .from(context)
                .inflate(LayoutResources.basic_item, this);
    }

    private AbstractViewElements elements;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once, then the same instance is returned on every later call.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .element("this", 0, this)
                    .build();
        }
        return elements;
    }
}
