/*
 * Holds one static bit helper; the private constructor prevents instances.
 */
package app.random;

/**
 * Bit helpers for the random sources.
 */
public final class RandomBits {
    private RandomBits() {
    }

    /**
     * Keeps the upper {@code bitCount} bits of {@code value}, moved down to the low end; zero when
     * bitCount is 0.
     */
    public static int takeBits(int value, int bitCount) {
        // With bitCount 0 the shift is by 32, which Java reduces to 0, so the mask -0 >> 31 = 0
        // zeroes the result; for 1 to 32 the mask is -1, e.g. takeBits(0xF0000000, 4) = 0xF.
        return (value >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
