/*
 * Binds the bottom-bar list layout, whose root is a ConstraintLayout holding an icon, the
 * e-commerce bottom bar and a RecyclerView. inflate builds the layout detached and optionally adds
 * it to parent, bind resolves the three children, and getRoot returns the root for callers that
 * attach or show it themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;
import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class BottomBarListBinding {
    /**
     * Typed as ConstraintLayout because bind casts the bound view to that type; this is the view
     * getRoot returns.
     */
    private final ConstraintLayout root;
    public final ImageView iconView;
    public final EcommerceBottombar bottomBar;
    public final RecyclerView recyclerView;
    private BottomBarListBinding(ConstraintLayout root, ImageView iconView,
    EcommerceBottombar bottomBar, RecyclerView recyclerView) {
        this.root = root;
        this.iconView = iconView;
        this.bottomBar = bottomBar;
        this.recyclerView = recyclerView;
    }

    /**
     * Resolves the icon, then the bottom bar, then the list; the first null stops the chain, and i
     * names that id in the exception. Only after all three are found is rootView cast, so a
     * missing child is reported before a wrong root type would raise ClassCastException.
     */
    public static BottomBarListBinding bind(View rootView) {
        int i = ResourceIds.bottomBarListIconId;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, i);
        if (iconView != null) {
            i = ResourceIds.bottomBarId;
            EcommerceBottombar bottomBar = (EcommerceBottombar) ViewFinder.findChildViewById(rootView, i);
            if (bottomBar != null) {
                i = ResourceIds.bottomBarListRecyclerId;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, i);
                if (recyclerView != null) {
                    return new BottomBarListBinding((ConstraintLayout) rootView, iconView, bottomBar, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout parameters.
     * It is added to parent only when includeParent is true. A null parent is therefore allowed
     * only with includeParent false, since addView would otherwise be called on null.
     */
    public static BottomBarListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.bottomBarList, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
