/*
 * Binds a layout whose root is a LinearLayout holding one required divider view. inflate creates
 * the root without attaching it and adds it to the parent only when asked; bind checks the divider
 * and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class DividerItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    private DividerItemBinding(@NonNull LinearLayout rootView, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
    }

    @NonNull
    public static DividerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.dividerId;
            View divider = ViewFinder.findRequiredChildView(rootView, id);
            if (divider != null) {
                // The cast throws ClassCastException if bind is given a root that is not a
                // LinearLayout.
                return new DividerItemBinding((LinearLayout) rootView, divider);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from it
        // while leaving the add to the step below. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(LayoutIds.dividerItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
