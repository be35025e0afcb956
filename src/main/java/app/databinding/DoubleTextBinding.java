/*
 * Binds the two-text layout, a title and a subtitle, after it has been inflated into a
 * caller-supplied parent. Both views are required, and the parent acts as the binding's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class DoubleTextBinding {
    private final View root;
    public final TextView titleText;
    public final TextView subtitleText;
    private DoubleTextBinding(View root, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The title is looked up before the subtitle, and the nesting stops at the first null.
     * subtitleTextId is also the id that SimpleTextBinding and ItemRowBinding look up. The root is
     * kept as a plain View with no cast, so any container type works.
     */
    public static DoubleTextBinding bind(View rootView) {
        int i = ResourceIds.doubleTextTitleId;
        TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, i);
        if (titleText != null) {
            i = ResourceIds.subtitleTextId;
            TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (subtitleText != null) {
                return new DoubleTextBinding(rootView, titleText, subtitleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Attaches the inflated views to parent and binds on parent itself, so a null parent is
     * rejected up front.
     */
    public static DoubleTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.doubleText, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
