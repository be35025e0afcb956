/*
 * Serves RandomSourceBase draws from the java.util.Random that a subclass returns from
 * getRandom(), which is fetched again on every call: plain ints, bounded ints, and ints passed
 * through RandomBits.takeBits.
 */
package app.random;

import java.util.Random;

public abstract class RandomIntSource extends RandomSourceBase {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int hashBounded(int i) {
        return RandomBits.takeBits(getRandom().nextInt(), i);
    }

    @Override
    public int nextBounded(int i) {
        return getRandom().nextInt(i);
    }
}
