/*
 * Binds the three child views of an inflated bottom-bar layout into final fields, so callers reach
 * them without repeated lookups. inflate builds the view tree and hands it to bind. bind looks up
 * each child in a fixed order and fails on the first one that is absent, and the constructor only
 * stores what bind found. getRootView returns the layout root, which bind requires to be a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class BottomBarBinding {
    public final EcommerceBottombar bottombar;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    private BottomBarBinding(ConstraintLayout root, ImageView imageView, EcommerceBottombar view2, RecyclerView view3) {
        this.rootView = root;
        this.imageView = imageView;
        this.bottombar = view2;
        this.recyclerView = view3;
    }

    public static BottomBarBinding bind(View root) {
        // i is reassigned before each lookup, so the single throw below names the first missing
        // view: if the image is found but the bottom bar is not, i equals ResourceIds.bottomBar
        // when the exception is built.
        int i = ResourceIds.bottomBarImage;
        ImageView imageView = (ImageView)ViewFinder.findView(root, i);
        if (imageView != null) {
            i = ResourceIds.bottomBar;
            EcommerceBottombar ecommerceBottombar = (EcommerceBottombar)ViewFinder.findView(root, i);
            if (ecommerceBottombar != null) {
                i = ResourceIds.recyclerView;
                RecyclerView recyclerView = (RecyclerView)ViewFinder.findView(root, i);
                if (recyclerView != null) {
                    // The root cast throws ClassCastException when the layout root is not a
                    // ConstraintLayout, and it is reached only after all three children are found.
                    return new BottomBarBinding((ConstraintLayout)root, imageView, ecommerceBottombar, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public static BottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use parent for the root's
        // layout parameters without adding it, so attachment happens at most once, in the step
        // below.
        View root = inflater.inflate(LayoutIds.bottomBarLayout, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return BottomBarBinding.bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

}
