/*
 * Static parsing helpers that turn null, blank or malformed text into null or a caller's fallback
 * instead of throwing.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * Number parsing that reports a bad or missing value with a fallback instead of an exception.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static int parseIntOr(String value, int fallback) {
        Integer parsed = parseIntegerOrNull(value);
        // A null from the parser selects the fallback; otherwise the Integer is unboxed.
        return parsed != null ? parsed : fallback;
    }

    public static Integer parseIntegerOrNull(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. "4.2" or "" throws here
            // and becomes null.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float parseFloatOrNull(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Accepts anything Float.valueOf does after trimming, including "1e3" and "NaN".
            return Float.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
