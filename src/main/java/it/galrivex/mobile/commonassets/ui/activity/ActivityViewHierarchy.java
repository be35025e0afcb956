package it.galrivex.mobile.commonassets.ui.activity;

import android.content.Context;
import android.view.View;

/**
 * An utility class to evaluate basic hierarchical properties on the application view structure.
 *
 */
public final class ActivityViewHierarchy {

    /**
     * Check if a certain view {@code view} is placed inside the fragment container.
     *
     * @param view The target {@link View}.
     * @return True if one of the ancestors of the target {@link View} is the fragment container.
     */
    public static boolean isInsideActivityRoot(View view) {
        // A null view, or a view whose context is not a CommonBaseActivity instance, gives false.
        if (view != null) {
            Context viewContext = view.getContext();
            if (viewContext instanceof CommonBaseActivity) {
                int fragmentRoot = ((CommonBaseActivity) viewContext).getFragmentContainerId();
                // Only ancestors are checked, so a view that is itself the container gives false.
                // The walk stops at the first parent that is not a View.
                while (view.getParent() instanceof View) {
                    view = (View) view.getParent();
                    if (view.getId() == fragmentRoot) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
