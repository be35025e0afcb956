/*
 * Binds the caption layout: a ConstraintLayout root with one required TextView. inflate creates
 * the view, optionally attaches it to parent, and passes it to bind.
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

public final class CaptionTextBinding {
    private final ConstraintLayout root;
    public final TextView textView;
    private CaptionTextBinding(ConstraintLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    /**
     * With a single lookup, the exception always names captionTextId. A found TextView is paired
     * with rootView cast to ConstraintLayout.
     */
    public static CaptionTextBinding bind(View rootView) {
        int i = ResourceIds.captionTextId;
        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
        if (textView != null) {
            return new CaptionTextBinding((ConstraintLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * parent may be null only when includeParent is false.
     */
    public static CaptionTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.captionText, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
