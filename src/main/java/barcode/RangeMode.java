/*
 * Names three scanner range choices: standard, long range, high density.
 */
package barcode;

public enum RangeMode {
    STANDARD_RANGE,
    LONG_RANGE,
    HIGH_DENSITY;
}
