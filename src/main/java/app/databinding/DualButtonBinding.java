/*
 * Binds a ConstraintLayout-rooted layout holding a pair of AppCompatButtons under the dualButton
 * ids. inflate produces the view detached, optionally adds it to parent, and bind requires both
 * buttons to exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class DualButtonBinding {
    private final ConstraintLayout root;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    private DualButtonBinding(ConstraintLayout root, AppCompatButton firstButton,
    AppCompatButton secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * Searches for firstButton, then secondButton. Because i is reassigned only after a successful
     * lookup, the exception names whichever button was missing first. The root cast to
     * ConstraintLayout runs only once both are found.
     */
    public static DualButtonBinding bind(View rootView) {
        int i = ResourceIds.dualButtonFirstId;
        AppCompatButton firstButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, i);
        if (firstButton != null) {
            i = ResourceIds.dualButtonSecondId;
            AppCompatButton secondButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, i);
            if (secondButton != null) {
                return new DualButtonBinding((ConstraintLayout) rootView, firstButton, secondButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * parent is passed to inflate for layout parameters but is not attached to; addView runs only
     * for includeParent true, and it requires a non-null parent.
     */
    public static DualButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.dualButton, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
