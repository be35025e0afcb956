/*
 * Binds a ConstraintLayout-rooted layout made of an AppCompatButton and a TextView. inflate
 * creates the view detached, optionally adds it to parent, and bind resolves both children by id
 * before building the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ButtonLabelBinding {
    private final ConstraintLayout root;
    public final AppCompatButton button;
    public final TextView textView;
    private ButtonLabelBinding(ConstraintLayout root, AppCompatButton button, TextView textView) {
        this.root = root;
        this.button = button;
        this.textView = textView;
    }

    /**
     * The button is looked up first and the text second. If the button is missing, i still holds
     * buttonLabelButtonId, so the exception names it and the text view is never searched. rootView
     * must be a ConstraintLayout or the final cast throws.
     */
    public static ButtonLabelBinding bind(View rootView) {
        int i = ResourceIds.buttonLabelButtonId;
        AppCompatButton button = (AppCompatButton) ViewFinder.findChildViewById(rootView, i);
        if (button != null) {
            i = ResourceIds.buttonLabelTextId;
            TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (textView != null) {
                return new ButtonLabelBinding((ConstraintLayout) rootView, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * With includeParent false the caller receives a view that is not yet attached; with it true,
     * parent must be non-null.
     */
    public static ButtonLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.buttonLabel, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
