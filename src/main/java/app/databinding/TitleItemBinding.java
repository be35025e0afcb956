/*
 * Binds a title layout: a ConstraintLayout root with one required text view found by textId.
 * inflate makes the root without attaching it, adds it to the parent on request, and hands it to
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class TitleItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    private TitleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @NonNull
    public static TitleItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.textId;
            TextView titleText = ViewFinder.findRequiredChildView(rootView, id);
            if (titleText != null) {
                // If the text view is present but the root is not a ConstraintLayout, this cast
                // throws ClassCastException rather than the missing-view exception.
                return new TitleItemBinding((ConstraintLayout) rootView, titleText);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // When non-null, parent only supplies layout params at inflation. The add below is a
        // separate step that needs a non-null parent.
        View root = inflater.inflate(LayoutIds.titleItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
