/*
 * Binds a container layout that is inflated into a parent and holds one nested form view. bind
 * finds that view and delegates to FormBinding.bind, so a missing field inside the form is
 * reported from there with its own ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class FormContainerBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FormBinding form;

    private FormContainerBinding(@NonNull View rootView, @NonNull FormBinding form) {
        this.rootView = rootView;
        this.form = form;
    }

    @NonNull
    public static FormContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.formId;
            View form = ViewFinder.findRequiredChildView(rootView, id);
            if (form != null) {
                // The nested binding is built from the found form view, so FormBinding's root cast
                // and its nine lookups apply to that view.
                FormBinding viewFormBinding = FormBinding.bind(form);
                return new FormContainerBinding(rootView, viewFormBinding);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // The layout is attached to parent and bind searches parent, so parent must be non-null;
        // null is rejected with a NullPointerException.
        if (parent != null) {
            inflater.inflate(LayoutIds.formContainer, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
