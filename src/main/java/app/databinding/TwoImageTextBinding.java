/*
 * Binds two images and a text view that are added straight into a caller's parent. inflate has the
 * inflater attach the layout content to parent and then binds parent, so rootView is the parent.
 * bind checks the three children in order and throws for the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class TwoImageTextBinding {
    public final ImageView firstImage;
    private final View rootView;
    public final ImageView secondImage;
    public final TextView textView;

    private TwoImageTextBinding(View root, ImageView view2, ImageView view3, TextView view4) {
        this.rootView = root;
        this.firstImage = view2;
        this.secondImage = view3;
        this.textView = view4;
    }

    public static TwoImageTextBinding bind(View root) {
        // i is reassigned before every lookup, so the shared throw below names the failing view;
        // with the first image missing it reports ResourceIds.twoImageFirst.
        int i = ResourceIds.twoImageFirst;
        ImageView imageView = (ImageView)ViewFinder.findView(root, i);
        if (imageView != null) {
            i = ResourceIds.twoImageSecond;
            ImageView secondImage = (ImageView)ViewFinder.findView(root, i);
            if (secondImage != null) {
                i = ResourceIds.twoImageText;
                TextView textView = (TextView)ViewFinder.findView(root, i);
                if (textView != null) {
                    // root is stored as given with no cast, so any View holding the three children
                    // works.
                    return new TwoImageTextBinding(root, imageView, secondImage, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    // Inflates the layout directly into the parent and binds the parent as root.
    public static TwoImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // Attaching through the two-argument inflate means the new children are already inside
            // parent when bind searches it.
            inflater.inflate(LayoutIds.twoImageTextLayout, parent);
            return TwoImageTextBinding.bind(parent);
        }
        // A null parent is rejected before any inflation.
        throw new NullPointerException("parent");
    }

}
