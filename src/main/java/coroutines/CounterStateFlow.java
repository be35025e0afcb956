/*
 * Integer state stream that starts at a given value and can be shifted by a positive or negative
 * delta.
 */
package coroutines;

import channels.OverflowStrategy;

import streams.BufferedStream;
import streams.StateStream;

final class CounterStateFlow extends BufferedStream implements StateStream {
    public CounterStateFlow(int initialValue) {
        super(1, Integer.MAX_VALUE, OverflowStrategy.DROP_OLDEST);
        tryEmit(initialValue);
    }

    public final boolean addToValue(int delta) {
        boolean updated;
        // Holding this lock keeps the read and the emit together, so two addToValue calls never
        // both read the same value.
        synchronized (this) {
            updated = tryEmit(((Number) currentValue()).intValue() + delta);
        }
        return updated;
    }
}
