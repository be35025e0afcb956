/*
 * Null and blank string checks plus a base-32 decoder.
 */
package it.galrivex.mobile.commonassets.util;

public class StringUtils {

    private static final String CODE = "0123456789BCDFGHJKLMNPQRSTUVWXYZ";

    public static int decodeBase32(String troll) {
        int result = 0;

        // Each character adds its CODE index to the running value times 32, so "1B" gives 1*32+10
        // = 42; characters outside CODE add -1.
        for (int i = 0; i < troll.length(); i++) {
            result *= 32;
            result += CODE.indexOf(troll.charAt(i));
        }

        return result;
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String string) {
        return string == null || string.trim().isEmpty();
    }
}
