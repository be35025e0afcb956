/*
 * Wraps an inflated layout that holds a single RecyclerView under a ConstraintLayout root. inflate
 * creates the tree and passes it to bind, which fails fast if the RecyclerView is absent and
 * otherwise stores it with the root. getRootView hands the root back to callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class RecyclerLayoutBinding2 {
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    private RecyclerLayoutBinding2(ConstraintLayout root, RecyclerView view) {
        this.rootView = root;
        this.recyclerView = view;
    }

    public static RecyclerLayoutBinding2 bind(View root) {
        int i = ResourceIds.recyclerView;
        RecyclerView view = (RecyclerView)ViewFinder.findView(root, i);
        // With only one required child, a single null check replaces the nested checks used by the
        // larger bindings.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new RecyclerLayoutBinding2((ConstraintLayout)root, view);
    }

    public static RecyclerLayoutBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerLayout, parent, false);
        // parent must be non-null when attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return RecyclerLayoutBinding2.bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

}
