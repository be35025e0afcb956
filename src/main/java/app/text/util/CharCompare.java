/*
 * Compares two characters, optionally ignoring case, by checking exact equality, then their
 * uppercase forms, then the lowercase of those uppercase forms.
 */
package app.text.util;

class CharCompare extends CharCompareBase {

    public CharCompare() {}

    public static final boolean charsEqual(char val1, char val2, boolean ignoreCase) {
        if (val1 == val2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper1 = Character.toUpperCase(val1);
        char upper2 = Character.toUpperCase(val2);
        return (upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2));
    }

}
