/*
 * Binds a frame layout and a text view that are placed directly inside a caller-supplied parent.
 * inflate adds the layout's content to parent and then binds parent itself, so rootView is the
 * parent rather than a new root. bind can also be called on any view that already holds both
 * children.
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

public final class FrameTextAltBinding {
    public final FrameLayout frameLayout;
    private final View rootView;
    public final TextView textView;

    private FrameTextAltBinding(View root, FrameLayout view, TextView view2) {
        this.rootView = root;
        this.frameLayout = view;
        this.textView = view2;
    }

    public static FrameTextAltBinding bind(View root) {
        // Unlike the chained bindings, each lookup keeps its own id variable, and each failure
        // throws from its own branch with that id's name.
        int i = ResourceIds.frameAltFrame;
        FrameLayout frameLayout = (FrameLayout)ViewFinder.findView(root, i);
        if (frameLayout != null) {
            int i2 = ResourceIds.frameAltText;
            TextView textView = (TextView)ViewFinder.findView(root, i2);
            if (textView != null) {
                return new FrameTextAltBinding(root, frameLayout, textView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i2)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    // Inflates the layout directly into the parent and binds the parent as root.
    public static FrameTextAltBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // With a non-null root, the two-argument inflate attaches the content to parent, so no
            // addView call is needed.
            inflater.inflate(LayoutIds.frameTextAltLayout, parent);
            return FrameTextAltBinding.bind(parent);
        }
        // Fails before any inflation when parent is null.
        throw new NullPointerException("parent");
    }

}
