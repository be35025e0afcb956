/*
 * Mirrors the container binding for a page layout. The layout is inflated straight into a parent,
 * and bind locates the form child and wraps a FormBinding built from it.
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

public final class FormPageBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FormBinding form;

    private FormPageBinding(@NonNull View rootView, @NonNull FormBinding form) {
        this.rootView = rootView;
        this.form = form;
    }

    @NonNull
    public static FormPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.formId;
            View form = ViewFinder.findRequiredChildView(rootView, id);
            if (form != null) {
                // A failure inside FormBinding.bind, such as a missing input field, propagates
                // unchanged, so the message may name an ID deeper than formId.
                FormBinding viewFormBinding = FormBinding.bind(form);
                return new FormPageBinding(rootView, viewFormBinding);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // parent becomes the binding's root, so a null parent is refused with a
        // NullPointerException before any inflation.
        if (parent != null) {
            inflater.inflate(LayoutIds.formPage, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
