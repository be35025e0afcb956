/*
 * Binds the single-text layout: a ConstraintLayout root with one TextView. inflate produces the
 * view, optionally adds it to parent, and hands it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class SingleTextBinding {
    private final ConstraintLayout root;
    public final TextView textView;
    private SingleTextBinding(ConstraintLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    /**
     * One lookup under singleTextId. Success needs both the TextView and a ConstraintLayout root,
     * since rootView is cast right before construction.
     */
    public static SingleTextBinding bind(View rootView) {
        int i = ResourceIds.singleTextId;
        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
        if (textView != null) {
            return new SingleTextBinding((ConstraintLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * A null parent works only with includeParent false; the view is then returned unattached.
     */
    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.singleText, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
