/*
 * A vertical card section that inflates its layout into itself, pads its left and top edges, and
 * publishes three named views through an element registry built on first request: itself, the
 * title and the delivery time list. The constructors do the inflation, and layout params and
 * orientation are applied only once the view is attached. The nested descriptor attaches a grid
 * configuration binding to the same list id that the registry exposes.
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
import app.recycler.layouts.SizedGridConfig;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class DeliveryTimeView extends LinearLayout implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    /**
     * Binding group for this card; each instance creates its own grid configuration and binds it
     * to the delivery time list id.
     */
    public static class DeliveryTimeDescriptor extends BindingGroup {

        public DeliveryTimeDescriptor() {
            createBinding(new SizedGridConfig())
                    .bindTo(ResourceIds.delivery_time_list);
        }
    }

    public DeliveryTimeView(Context context) {
        super(context);
        initViews(context);
    }

    public DeliveryTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public DeliveryTimeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public DeliveryTimeView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initViews(context);
    }

    private void initViews(Context context) {
        // viewElements is still null while a constructor runs, so each construction inflates the
        // layout once, attached to this view.
        if (viewElements == null) {
            ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.delivery_time_view, this, true);
            // Only the left and top edges get the padding; for example, a 12 px dimension gives
            // padding 12, 12, 0, 0.
            int v = getResources().getDimensionPixelSize(DimenResources.delivery_time_padding);
            setPadding(v,v,0,0);
        }
    }

    /**
     * Runs on attach because a view's layout params are assigned only when it is added to a
     * parent; -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the card fills the parent's width and
     * wraps its content's height.
     */
    private void setupLayoutParameters() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and then cached; the child lookups must happen after inflation,
        // which the constructors guarantee.
        if (viewElements == null) {
            viewElements =
                    AbstractViewElements
                            .ViewElementsBuilderBase
                            .builder()
                            .addElement(
                                    "this", View.VISIBLE,
                                    this
                            )
                            .addElement("title", View.VISIBLE,
                                    findViewById(ResourceIds.delivery_title))
                            .addElement(
                                    "itemDeliveryTimeList", View.VISIBLE,
                                    findViewById(ResourceIds.delivery_time_list)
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
