/*
 * Extends the error-clearing watcher with the outer EcommerceTextInputLayout. The superclass gets
 * the binding and the inner text input layout, and this class marks the outer layout selected on
 * every edit. The constructor is private, so instances come only from InputValidatorBuilder.
 */
package app.location;

import app.databinding2.BindingContext;
import app.siren.binding4.ErrorClearingWatcher;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/**
 * The text watcher a form attaches to each input: editing the field clears its error (the
 * wrapper's message, icon and stroke too) and the bound error message.
 */
public class InputValidator extends ErrorClearingWatcher {
    private final EcommerceTextInputLayout layout;

    private InputValidator(BindingContext binding, EcommerceTextInputLayout layout) {
        super(binding, layout.getTextInputLayout());
        this.layout = layout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The inherited handling runs first, then the outer layout is marked selected.
        super.onTextChanged(s, start, before, count);
        // Clears the error and keeps the selected stroke while the field has focus.
        layout.setSelected(true);
    }

    public static class InputValidatorBuilder {
        private final BindingContext binding;
        private final EcommerceTextInputLayout layout;

        public InputValidatorBuilder(BindingContext binding, EcommerceTextInputLayout layout) {
            this.binding = binding;
            this.layout = layout;
        }

        /**
         * Each call makes a new watcher over the same binding and layout.
         */
        public InputValidator build() {
            return new InputValidator(binding, layout);
        }
    }
}
