/*
 * A horizontal card row that inflates a delivery layout holding a time list and a slot list, then
 * builds its element registry at once so that the registry captures both inflated lists. The
 * nested descriptor binds a grid delegate to the time list and a linear layout binding to the slot
 * list, the same ids the registry exposes. Width, height and orientation are applied on attach.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding4.LinearLayoutBinding;
import app.siren.layout.SirenGridDelegate;

public class ItemDeliveryView extends LinearLayout implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    /**
     * Each instance creates fresh binding objects, so descriptors share no binding state.
     */
    public static class ItemDeliveryDescriptor extends BindingGroup {

        public ItemDeliveryDescriptor() {
            createBinding(new SirenGridDelegate()).bindTo(ResourceIds.item_delivery_time_list);
            createBinding(new LinearLayoutBinding()).bindTo(ResourceIds.item_delivery_slot_list);
        }
    }

    public ItemDeliveryView(Context context) {
        super(context);
        initViews(context);
    }

    public ItemDeliveryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public ItemDeliveryView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public ItemDeliveryView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initViews(context);
    }

    private void initViews(Context context) {
        if (viewElements == null) {
            ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.item_delivery_view, this, true);
            // Building the registry right after inflation captures the two lists by id; after that
            // viewElements is non-null, so this block cannot run again for the same instance.
            getViewElements();
        }
    }

    /**
     * Called on attach, once a parent has assigned layout params; -1 fills the parent's width and
     * -2 wraps the content height, and children are laid out side by side.
     */
    private void setupLayoutParameters() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The registry holds the row itself and both lists, all VISIBLE by default, and every
        // later call returns the cached instance.
        if (viewElements == null) {
            viewElements =
                    AbstractViewElements
                            .ViewElementsBuilderBase
                            .builder()
                            .addElement(
                                    "this", View.VISIBLE,
                                    this
                            )
                            .addElement(
                                    "itemDeliveryTimeList", View.VISIBLE,
                                    findViewById(ResourceIds.item_delivery_time_list)
                            )
                            .addElement(
                                    "itemDeliverySlotList", View.VISIBLE,
                                    findViewById(ResourceIds.item_delivery_slot_list)
                            )
                            .build();
        }
        return viewElements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupLayoutParameters();
    }
}
