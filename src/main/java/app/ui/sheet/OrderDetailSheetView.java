/*
 * A plain FrameLayout for the order detail sheet that can be created in code or inflated from XML
 * with attributes. getDataBindingModule is static and returns a fresh, empty BindingGroup on each
 * call, so bindings added to one result never show up in the next.
 */
package app.ui.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.databinding2.BindingGroup;

/**
 * Bottom sheet with the details of an order; its children are bound by the generic renderers.
 */
public class OrderDetailSheetView extends FrameLayout {

    public OrderDetailSheetView(Context context) {
        super(context);
    }

    public OrderDetailSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view-specific bindings DialogBindingModule merges in; this view adds none of its own.
     */
    public static BindingGroup getDataBindingModule() {
        return new BindingGroup();
    }
}
