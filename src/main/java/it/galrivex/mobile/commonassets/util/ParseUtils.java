package it.galrivex.mobile.commonassets.util;

/**
 * Lenient parsing helpers that fall back to a default value.
 */
public abstract class ParseUtils {

    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value != null) {
            try {
                // Boolean.parseBoolean never throws: any non-null text other than "true" in any
                // case gives false, so "yes" returns false even with a default of true.
                return Boolean.parseBoolean(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static double parseDouble(String value, double defaultValue) {
        if (value != null) {
            // Accepts surrounding whitespace and forms such as "1e3" or "NaN"; e.g. "2.5" gives
            // 2.5, while "2,5" gives the default.
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static float parseFloat(String value, float defaultValue) {
        if (value != null) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Float parseCommaFloat(String valueString) {
        if (valueString != null) {
            try {
                // Every comma becomes a dot, so "3,5" gives 3.5f, while "1,234,5" becomes
                // "1.234.5" and yields null instead of a default.
                return Float.parseFloat(valueString.replace(",", "."));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static int parseInt(Object objectString, int defaultValue) {
        // Only String input is parsed; an Integer 5 or a null returns the default, as does "7.0".
        if (objectString instanceof String) {
            String value = (String) objectString;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        return defaultValue;
    }

    public static long parseLong(String value, long defaultValue) {
        if (value != null) {
            try {
                // Out-of-range text such as "9223372036854775808" throws NumberFormatException and
                // gives the default.
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        return defaultValue;
    }

    public static Long parseLongOrNull(String value) {
        if (value != null) {
            try {
                // Like parseLong, but null for null or unparseable input, e.g. "12x".
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        return null;
    }
}
