/*
 * Abstract contract for three kinds of random int that subclasses fill in; RandomIntSource is one
 * subtype, and BaseRandomProvider hands one out typed as this class.
 */
package app.random;

/**
 * A source of random ints: whole ints, the given number of random low bits, and values in 0 until a
 * bound.
 */
public abstract class RandomSourceBase {
    public abstract int nextInt();

    /** Random bits: the result holds {@code bitCount} random low bits, the others zero. */
    public abstract int hashBounded(int bitCount);

    /** A random value from 0 (inclusive) to {@code until} (exclusive). */
    public abstract int nextBounded(int until);
}
