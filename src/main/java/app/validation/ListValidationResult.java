/*
 * Validation result backed by a list of error messages, valid exactly when that list is empty.
 */
package app.validation;

import java.util.Collections;
import java.util.List;

public class ListValidationResult implements Validator.ValidationResult {

    private final List<String> errors;

    public ListValidationResult(List<String> errors) {
        // unmodifiableList wraps the list without copying it, so later changes to the caller's
        // list still show here; a null list throws NullPointerException.
        this.errors = Collections.unmodifiableList(errors);
    }

    @Override
    public boolean isValid() {
        return errors.isEmpty();
    }

    @Override
    public List<String> getErrors() {
        return errors;
    }
}
