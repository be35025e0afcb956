package app.location;

import com.google.android.material.textfield.TextInputLayout;

import app.databinding2.BindingContext;
import app.siren.binding4.ErrorClearingWatcher;

/**
 * The text watcher a form attaches to each input: editing the field clears its error and the bound
 * error message.
 */
public class InputValidator extends ErrorClearingWatcher {

    private InputValidator(BindingContext binding, TextInputLayout layout) {
        super(binding, layout);
    }

    public static class InputValidatorBuilder {
        private final BindingContext binding;
        private final TextInputLayout layout;

        public InputValidatorBuilder(BindingContext binding, TextInputLayout layout) {
            this.binding = binding;
            this.layout = layout;
        }

        public InputValidator build() {
            return new InputValidator(binding, layout);
        }
    }
}
