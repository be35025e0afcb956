package app.validation;

import java.util.Collections;
import java.util.List;

/**
 * Contract for validating a string, with the result types and shared constant results that the
 * implementations return.
 */
public interface Validator {
    public interface ValidationResult {
        boolean isValid();

        List<String> getErrors();
    }

    /**
     * Always reports valid with no errors; its only instance here is alwaysValidResult.
     */
    class AlwaysValidResult implements ValidationResult {
        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public List<String> getErrors() {
            return Collections.emptyList();
        }
    }

    /**
     * Reports a fixed validity and always an empty error list, so invalidResult signals failure
     * without any message.
     */
    class FixedValidationResult implements ValidationResult {

        private final boolean valid;

        public FixedValidationResult(boolean valid) {
            this.valid = valid;
        }

        @Override
        public boolean isValid() {
            return valid;
        }

        @Override
        public List<String> getErrors() {
            return Collections.emptyList();
        }

    }

    /**
     * Interface fields are implicitly public, static and final, so these instances are shared.
     * VALID is the same object as validResult, which the validators here return on success, so an
     * identity comparison against VALID matches their results.
     */
    Validator.ValidationResult validResult = new FixedValidationResult(true);
    Validator.ValidationResult invalidResult = new FixedValidationResult(false);
    Validator.ValidationResult alwaysValidResult = new AlwaysValidResult();

    /** The result of a field whose validators all passed. */
    Validator.ValidationResult VALID = validResult;

    /** The result of a field that has no validators. */
    Validator.ValidationResult UNCHECKED = alwaysValidResult;

    ValidationResult validate(String value);

}
