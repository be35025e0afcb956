/*
 * A ConstraintLayout wrapping one RecyclerView. It exposes the list as a named view element, and
 * its nested config binds a paged delegate to the list. The constructors call initViews, which
 * inflates the layout and finds the list. getViewElements builds the element set on first use and
 * caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.siren.layout.SirenPagedLinearDelegate;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ProductListLayout extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then returned on every later call.
     */
    private AbstractViewElements viewElementsCache;

    private RecyclerView list;

    public ProductListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProductListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductListLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflation and lookup happen only while list is unset, so a second call after list is
        // found adds no duplicate children.
        if (list == null) {
            LayoutInflater.from(getContext()).inflate(LayoutIds.productList, this);
            list = findViewById(ResourceIds.list);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElementsCache == null) {
            // The list entry has no data map and uses VISIBLE as its online fallback rather than
            // GONE, so the list stays shown by default.
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setOnlineExpression("this.container.list")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(list)
                            .build())
                    .build();
        }
        return viewElementsCache;
    }

    /**
     * A binding group that registers one SirenPagedLinearDelegate binding, targeting the view
     * whose id is list. That is the same id initViews uses to find the RecyclerView.
     */
    public static class ProductListConfig extends BindingGroup {
        public ProductListConfig() {
            createBinding(new SirenPagedLinearDelegate()).setViewId(ResourceIds.list);
        }
    }
}
