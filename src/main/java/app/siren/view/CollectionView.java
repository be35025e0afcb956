/*
 * Container view that inflates a collection layout and offers its inner LinearLayout to binding
 * under the static listPath, and itself under this. Every constructor runs initViews.
 * getViewElements caches its query on first use, so listPath is read only once per instance.
 */
package app.siren.view;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutResources;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CollectionView extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Public and mutable. A change reaches only instances whose query has not yet been built,
     * since each caches its query.
     */
    public static String listPath = "list";

    public CollectionView(Context context) {
        super(context);
        initViews(context);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CollectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater
                .from(context)
                .inflate(LayoutResources.collection_view, this);

        collection = findViewById(ResourceIds.collection);
    }

    /**
     * Looked up once in initViews. getCollection returns it so callers can add children directly.
     */
    private LinearLayout collection;

    public ViewGroup getCollection() {
        return collection;
    }

    private AbstractViewElements elements;


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and reused afterwards.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .element("this", 0, this)
                    .element(listPath, 0, collection)
                    .build();
        }
        return elements;
    }
}
