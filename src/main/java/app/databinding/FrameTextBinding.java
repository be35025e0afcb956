/*
 * Binds a frame layout and a text view from a view tree that a parent already contains. inflate
 * adds the layout to the given parent through the inflater, then searches parent for both
 * children, so the stored root is the parent. Nothing is cast on the root, so bind accepts any
 * View.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class FrameTextBinding {
    public final FrameLayout frameLayout;
    private final View rootView;
    public final TextView textView;

    private FrameTextBinding(View root, FrameLayout view, TextView view2) {
        this.rootView = root;
        this.frameLayout = view;
        this.textView = view2;
    }

    public static FrameTextBinding bind(View root) {
        // Separate ids i and i2 let the two throws below name the frame or the text view
        // independently, and the text lookup runs only after the frame is found.
        int i = ResourceIds.frameTextFrame;
        FrameLayout frameLayout = (FrameLayout)ViewFinder.findView(root, i);
        if (frameLayout != null) {
            int i2 = ResourceIds.frameTextText;
            TextView textView = (TextView)ViewFinder.findView(root, i2);
            if (textView != null) {
                return new FrameTextBinding(root, frameLayout, textView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i2)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    // Inflates the layout directly into the parent and binds the parent as root.
    public static FrameTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // The two-argument inflate attaches to a non-null parent itself, so bind(parent) can
            // find the new children right away.
            inflater.inflate(LayoutIds.frameTextLayout, parent);
            return FrameTextBinding.bind(parent);
        }
        // A null parent is rejected here, before inflate runs with nowhere to attach.
        throw new NullPointerException("parent");
    }

}
