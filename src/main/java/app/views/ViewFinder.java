/*
 * Static id lookups under a root view; the private constructor prevents instances. findView and
 * its two aliases, find and findRequiredChildView, search the whole hierarchy, root included, and
 * give null for a null root. findChildViewById skips the root and searches under each direct child
 * in turn.
 */
package app.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * Looks up the views of an inflated layout by id for the view-binding classes. Each method returns null when the
 * view is missing, so the caller can report the missing id.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Finds the view with the given id among the descendants of the children of {@code rootView}
     * (the root itself is not matched).
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        // Children are searched in index order, so when the id occurs under two children, the one
        // at the lower index wins.
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /**
     * Finds the view with the given id in the hierarchy of {@code rootView}, the root included.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View rootView, @IdRes int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Nullable
    public static <T extends View> T find(View rootView, @IdRes int id) {
        return findView(rootView, id);
    }

    @Nullable
    public static <T extends View> T findRequiredChildView(View rootView, @IdRes int id) {
        return findView(rootView, id);
    }
}
