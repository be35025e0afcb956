/*
 * Gives typed access to a form layout: a LinearLayout root holding a title, two icons, a submit
 * button, a text input with its edit field, and helper, error and counter texts. inflate creates
 * the root detached, optionally adds it to a parent, and hands it to bind. bind finds each of the
 * nine child views in turn and builds the binding only if all are present. FormContainerBinding
 * and FormPageBinding both call this bind on a nested form view, so any change to the required IDs
 * here affects them too.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

public final class FormBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final EcommerceTextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    /**
     * Private, so every instance has passed bind's checks. Arguments are assigned by name, not
     * position, because their order differs from the field declarations.
     */
    private FormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formLayout,
        @NonNull MaterialButton submitButton, @NonNull TextView titleText,
        @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
        @NonNull EcommerceTextInputLayout inputLayout, @NonNull TextInputEditText inputField,
        @NonNull TextView helperText, @NonNull TextView errorText, @NonNull TextView counterText) {
        this.rootView = rootView;
        this.formLayout = formLayout;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.helperText = helperText;
        this.errorText = errorText;
        this.counterText = counterText;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML width and height have no container to build
        // layout params from, and the caller must add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // When given, parent only supplies layout params at this point. Attaching is done
        // separately below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // formLayout is the root itself, not a looked-up child, so the binding exposes the
            // same view through two fields. The cast throws ClassCastException when the root is
            // not a LinearLayout, before any ID lookup.
            LinearLayout formLayout = (LinearLayout) rootView;
            // Lookups run in this fixed order and stop at the first null, so the exception names
            // the earliest missing ID in the sequence. With the button and title present but
            // firstIcon absent, id is firstIconId at the break.
            id = ResourceIds.submitButtonId;
            MaterialButton submitButton = ViewFinder.findRequiredChildView(rootView, id);
            if (submitButton != null) {
                id = ResourceIds.titleTextId;
                TextView titleText = ViewFinder.findRequiredChildView(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.firstIconId;
                    ImageView firstIcon = ViewFinder.findRequiredChildView(rootView, id);
                    if (firstIcon != null) {
                        id = ResourceIds.secondIconId;
                        ImageView secondIcon = ViewFinder.findRequiredChildView(rootView, id);
                        if (secondIcon != null) {
                            id = ResourceIds.inputLayoutId;
                            EcommerceTextInputLayout inputLayout = ViewFinder.findRequiredChildView(rootView, id);
                            if (inputLayout != null) {
                                id = ResourceIds.inputFieldId;
                                TextInputEditText inputField = ViewFinder.findRequiredChildView(rootView, id);
                                if (inputField != null) {
                                    id = ResourceIds.helperTextId;
                                    TextView helperText = ViewFinder.findRequiredChildView(rootView, id);
                                    if (helperText != null) {
                                        id = ResourceIds.errorTextId;
                                        TextView errorText = ViewFinder.findRequiredChildView(rootView, id);
                                        if (errorText != null) {
                                            id = ResourceIds.counterTextId;
                                            TextView counterText = ViewFinder.findRequiredChildView(rootView, id);
                                            if (counterText != null) {
                                                return new FormBinding((LinearLayout) rootView, formLayout, submitButton, titleText, firstIcon, secondIcon, inputLayout, inputField, helperText, errorText, counterText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its full resource name for the message. It
        // throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
