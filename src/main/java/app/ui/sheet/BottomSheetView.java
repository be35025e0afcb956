/*
 * A plain FrameLayout for a bottom sheet dialog that can be built in code or inflated from XML
 * through the attribute constructor. The static getDataBindingModule returns a new, empty
 * BindingGroup on every call, so no two callers ever share one instance.
 */
package app.ui.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.databinding2.BindingGroup;

/**
 * Container of a bottom sheet dialog; its children are bound by the generic renderers.
 */
public class BottomSheetView extends FrameLayout {

    public BottomSheetView(Context context) {
        super(context);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view-specific bindings DialogBindingModule merges in; this view adds none of its own.
     */
    public static BindingGroup getDataBindingModule() {
        return new BindingGroup();
    }
}
