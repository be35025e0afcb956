/*
 * Validator that fails any value StringUtils.isNullOrEmpty accepts, reporting one message;
 * otherwise it returns the shared validResult.
 */
package app.validation;

import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;

public class RequiredValidator implements Validator {

    private final String message;

    public RequiredValidator() {
        // Uses a fixed default message when the caller supplies none.
        this("Campo obbligatorio");
    }

    public RequiredValidator(String message) {
        this.message = message;
    }

    @Override
    public Validator.ValidationResult validate(String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            return new ListValidationResult(Collections.singletonList(message));
        }

        return validResult;
    }

}
