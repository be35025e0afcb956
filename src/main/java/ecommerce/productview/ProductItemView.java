/*
 * Vertical list item that inflates its layout once and exposes itself, its image, its badges, its
 * title and its description to the binding layer as VISIBLE annotations. ProductItemViewModule
 * attaches a SirenLinearDelegate to the badges child.
 */
package ecommerce.productview;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.siren.layout.SirenLinearDelegate;

public class ProductItemView extends LinearLayout implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    public ProductItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Checked through the child count instead of a field: once the layout is inflated its
        // children make the count nonzero, so later calls return early.
        if (getChildCount() == 0) {
            // Runs after super has applied the attributes, so the item stacks vertically whatever
            // orientation the XML gives.
            setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(context).inflate(LayoutIds.productItemView, this);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Children are found by id at the first call only; a missing id gives null for that
            // entry, and the cached result keeps these references.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("itemImage", VISIBLE, findViewById(ResourceIds.itemImage))
                    .addAnnotation("itemBadges", VISIBLE, findViewById(ResourceIds.itemBadges))
                    .addAnnotation("labelTitle", VISIBLE, findViewById(ResourceIds.labelTitle))
                    .addAnnotation("labelDescription", VISIBLE, findViewById(ResourceIds.labelDescription))
                    .build();
        }

        return viewElements;
    }

    /**
     * Constructor used when inflating from XML; as in the others, inflation follows super.
     */
    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Only the badges child gets a binding, a SirenLinearDelegate.
     */
    public static class ProductItemViewModule extends BindingGroup {
        public ProductItemViewModule() {
            createBinding(new SirenLinearDelegate())
                    .forViewId(ResourceIds.itemBadges);
        }
    }
}
