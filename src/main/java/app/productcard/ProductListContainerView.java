/*
 * Wraps a product list in a LinearLayout. It inflates its layout into itself and keeps references
 * to a left image, an inner container and a RecyclerView. It describes these views through a
 * lazily built, cached annotation list. The nested bindings group attaches a SirenLinearDelegate
 * to the RecyclerView's id.
 */
package app.productcard;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.siren.layout.SirenLinearDelegate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ProductListContainerView extends LinearLayout
        implements AnnotatedViewSource {
    public static class ProductListContainerBindings extends BindingGroup {
        public ProductListContainerBindings() {
            createBinding(new SirenLinearDelegate()).bindToViewId(ResourceIds.productListList);
        }
    }

    /**
     * Cached annotation list; it is null until getViewElements first runs.
     */
    private AbstractViewElements viewElements;

    private ImageView leftImage;
    private ViewGroup container;
    private RecyclerView list;

    public ProductListContainerView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflates with this as root, so the three lookups below search the newly attached
        // children.
        LayoutInflater.from((getContext())).inflate(LayoutIds.productListContainer, this);

        leftImage = this.findViewById(ResourceIds.productListLeftImg);
        container = this.findViewById(ResourceIds.productListContainer);
        list = this.findViewById(ResourceIds.productListList);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once. The paths nest as "this", "this.container" and "this.container.list",
        // following the view hierarchy. The root is registered as VISIBLE, while the container,
        // the list and the left image (which has no data map) fall back to GONE.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.GONE, container)
                    .addAnnotation("this.container.list", View.GONE, list)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.leftImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(leftImage)
                            .build())
                    .build();
        }
        return viewElements;
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21 onward.
     */
    public ProductListContainerView(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public ProductListContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProductListContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
