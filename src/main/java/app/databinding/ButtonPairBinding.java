/*
 * Binds a ConstraintLayout-rooted layout holding two AppCompatButtons. inflate creates the layout
 * without attaching it, adds it to parent on request, and then calls bind, which requires both
 * buttons.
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

public final class ButtonPairBinding {
    private final ConstraintLayout root;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    private ButtonPairBinding(ConstraintLayout root, AppCompatButton firstButton, AppCompatButton secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * The second button is searched only after the first is found. When the first is missing, the
     * message names buttonPairFirstId; when only the second is missing, it names
     * buttonPairSecondId. Finding both leads to the cast of rootView to ConstraintLayout.
     */
    public static ButtonPairBinding bind(View rootView) {
        int i = ResourceIds.buttonPairFirstId;
        AppCompatButton firstButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, i);
        if (firstButton != null) {
            i = ResourceIds.buttonPairSecondId;
            AppCompatButton secondButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, i);
            if (secondButton != null) {
                return new ButtonPairBinding((ConstraintLayout) rootView, firstButton, secondButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * attachToRoot false lets parent supply layout parameters without taking the view.
     * includeParent decides whether addView runs, and that call needs a non-null parent.
     */
    public static ButtonPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.buttonPair, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
