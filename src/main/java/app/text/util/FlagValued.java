/*
 * Supplies one int value, which FlagUtils combines into a mask with bitwise OR.
 */
package app.text.util;

interface FlagValued {

    int getValue();
}
