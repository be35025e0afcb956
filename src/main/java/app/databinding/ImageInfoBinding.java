/*
 * Binds an image, an inner constraint layout, a linear layout and a subtitle text view from an
 * inflated info layout with a ConstraintLayout root. inflate produces the tree and delegates to
 * bind. bind looks the children up in a fixed order and stops at the first missing one with a
 * NullPointerException naming its id. The found views go into public final fields, and the root is
 * kept privately.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ImageInfoBinding {
    public final ConstraintLayout contentLayout;
    public final ImageView imageView;
    public final LinearLayoutCompat linearLayout;
    private final ConstraintLayout rootView;
    public final TextView textView;

    private ImageInfoBinding(ConstraintLayout root, ImageView view2, ConstraintLayout view3, LinearLayoutCompat view4, TextView view5) {
        this.rootView = root;
        this.imageView = view2;
        this.contentLayout = view3;
        this.linearLayout = view4;
        this.textView = view5;
    }

    public static ImageInfoBinding bind(View root) {
        // Each reassignment of i comes right before its lookup, so on failure i names the absent
        // view, for example ResourceIds.imageInfoLinear when only the linear layout is missing.
        int i = ResourceIds.imageInfoImage;
        ImageView imageView = (ImageView)ViewFinder.findView(root, i);
        if (imageView != null) {
            i = ResourceIds.imageInfoContent;
            ConstraintLayout contentLayout = (ConstraintLayout)ViewFinder.findView(root, i);
            if (contentLayout != null) {
                i = ResourceIds.imageInfoLinear;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)ViewFinder.findView(root, i);
                if (linearLayoutCompat != null) {
                    // The text view is looked up by ResourceIds.subtitleText, the same id
                    // InfoPanelBinding uses for its subtitle, and is stored here as textView.
                    i = ResourceIds.subtitleText;
                    TextView subtitleView = (TextView)ViewFinder.findView(root, i);
                    if (subtitleView != null) {
                        // Casting root requires it to be a ConstraintLayout; otherwise
                        // ClassCastException is thrown, after all lookups have succeeded.
                        return new ImageInfoBinding((ConstraintLayout)root, imageView, contentLayout, linearLayoutCompat, subtitleView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public static ImageInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the single optional addView below controls attachment.
        View root = inflater.inflate(LayoutIds.imageInfoLayout, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageInfoBinding.bind(root);
    }

}
