/*
 * Binds an info panel's content layout, image, linear layout, title and subtitle from an inflated
 * tree whose root is a ConstraintLayout. inflate creates the tree, optionally adds it to the
 * parent, and always ends in bind. bind performs five lookups in sequence and goes on only while
 * each result is non-null. It then either builds the binding or throws for the first view not
 * found, and callers read the children through the public final fields.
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

public final class InfoPanelBinding {
    public final ConstraintLayout contentLayout;
    public final ImageView imageView;
    public final LinearLayoutCompat linearLayout;
    private final ConstraintLayout rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    private InfoPanelBinding(ConstraintLayout root, ConstraintLayout view2, ImageView view3, LinearLayoutCompat view4, TextView view5, TextView view6) {
        this.rootView = root;
        this.contentLayout = view2;
        this.imageView = view3;
        this.linearLayout = view4;
        this.titleView = view5;
        this.subtitleView = view6;
    }

    public static InfoPanelBinding bind(View root) {
        // i tracks the id currently being looked up, so after the five nested checks it still
        // identifies the failing view, for example ResourceIds.infoTitle when the title is absent.
        int i = ResourceIds.infoContentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout)ViewFinder.findView(root, i);
        if (contentLayout != null) {
            i = ResourceIds.infoImage;
            ImageView imageView = (ImageView)ViewFinder.findView(root, i);
            if (imageView != null) {
                i = ResourceIds.infoLinear;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)ViewFinder.findView(root, i);
                if (linearLayoutCompat != null) {
                    i = ResourceIds.infoTitle;
                    TextView textView = (TextView)ViewFinder.findView(root, i);
                    if (textView != null) {
                        // Shares ResourceIds.subtitleText with ImageInfoBinding; here it fills
                        // subtitleView, while the infoTitle view fills titleView.
                        i = ResourceIds.subtitleText;
                        TextView subtitleView = (TextView)ViewFinder.findView(root, i);
                        if (subtitleView != null) {
                            // The root cast fails with ClassCastException when the root is not a
                            // ConstraintLayout.
                            return new InfoPanelBinding((ConstraintLayout)root, contentLayout, imageView, linearLayoutCompat, textView, subtitleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public static InfoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout parameters, and attaching is left to the check below.
        View root = inflater.inflate(LayoutIds.infoPanelLayout, parent, false);
        // parent must be non-null whenever this branch runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return InfoPanelBinding.bind(root);
    }
}
