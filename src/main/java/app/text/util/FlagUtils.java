/*
 * ORs together the int values of an Iterable of FlagValued elements. An empty iterable yields 0,
 * and values 1 and 4 yield 5.
 */
package app.text.util;

public abstract class FlagUtils {

    public static final int combineFlags(Iterable values) {
        return combineFlagsInternal(values);
    }

    private static final int combineFlagsInternal(Iterable values) {
        int bits = 0;

        for (FlagValued pv : (Iterable<FlagValued>) values) {
            int v = pv.getValue();
            bits |= v;
        }
        return bits;
    }

}
