/*
 * Binds a LinearLayout-rooted layout made of a RecyclerView and a FrameLayout container. inflate
 * creates the layout detached from parent and adds it when requested. bind resolves both children
 * by id and casts the root to LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class RecyclerFrameBinding2 {
    private final LinearLayout root;
    public final RecyclerView recyclerView;
    public final FrameLayout frameLayout;
    private RecyclerFrameBinding2(LinearLayout root, RecyclerView recyclerView, FrameLayout frameLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
    }

    /**
     * The RecyclerView is searched first and the FrameLayout only if it exists. The exception
     * message names the first id that returned null. Unlike the ConstraintLayout-rooted bindings
     * here, this one casts rootView to LinearLayout.
     */
    public static RecyclerFrameBinding2 bind(View rootView) {
        int i = ResourceIds.recyclerFrameRecyclerId;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, i);
        if (recyclerView != null) {
            i = ResourceIds.recyclerFrameContainerId;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, i);
            if (frameLayout != null) {
                return new RecyclerFrameBinding2((LinearLayout) rootView, recyclerView, frameLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * attachToRoot false means parent only provides layout parameters; the view joins parent
     * through addView when includeParent is true, which requires parent to be non-null.
     */
    public static RecyclerFrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.recyclerFrame, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
