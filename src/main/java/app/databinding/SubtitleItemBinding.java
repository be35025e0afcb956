/*
 * Binds a layout with a ConstraintLayout root and one required text view. inflate creates the root
 * detached and adds it to the parent when asked; bind checks the text view, then casts the root.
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

public final class SubtitleItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView subtitleText;

    private SubtitleItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static SubtitleItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The text view is looked up by textId, the same ID TitleItemBinding uses, so each
            // binding finds its text by that one ID within its own layout.
            id = ResourceIds.textId;
            TextView subtitleText = ViewFinder.findRequiredChildView(rootView, id);
            if (subtitleText != null) {
                return new SubtitleItemBinding((ConstraintLayout) rootView, subtitleText);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(LayoutIds.subtitleItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
