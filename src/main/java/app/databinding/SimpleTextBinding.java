/*
 * Binds the simple text layout, which has one required TextView, after inflating it into a given
 * parent. The parent then serves as the binding's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class SimpleTextBinding {
    private final View root;
    public final TextView textView;
    private SimpleTextBinding(View root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    /**
     * Looks up subtitleTextId, the same id DoubleTextBinding and ItemRowBinding use for their
     * subtitle, so the view's role depends on the layout it sits in. The exception can only name
     * that one id.
     */
    public static SimpleTextBinding bind(View rootView) {
        int i = ResourceIds.subtitleTextId;
        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
        if (textView != null) {
            return new SimpleTextBinding(rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * The layout's views are attached into parent, and bind searches parent, so a null parent is
     * refused before inflation.
     */
    public static SimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.simpleText, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
