/*
 * Validator that accepts only values matching a regular expression in full.
 */
package app.validation;

import logging.Logger;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexValidator implements Validator {

    private final Pattern pattern;
    private final String message;

    protected RegexValidator(Pattern pattern, String message) {
        this.pattern = pattern;
        this.message = message;
    }

    /**
     * The only public way to build one, since the constructor is protected. Requesting dotAll adds
     * Pattern.DOTALL, which lets "." match line terminators.
     */
    public static RegexValidator create(String pattern, boolean dotAll, String message) {

        int flags = 0;

        if (dotAll) {
            flags |= Pattern.DOTALL;
        }
        try {
            Pattern pattern1 = Pattern.compile(pattern, flags);
            return new RegexValidator(pattern1, message);
        } catch (RuntimeException e) {
            Logger.d("Invalid regex: '%s'", pattern);
        }
        return null;
    }

    @Override
    public Validator.ValidationResult validate(String value) {

        Matcher matcher = pattern.matcher(value);

        // matches() requires the whole value to match: the pattern "\\d+" rejects "12a", though it
        // occurs inside it.
        if (!matcher.matches()) {
           return new ListValidationResult(Collections.singletonList(message));
        }
        return validResult;
    }

}
