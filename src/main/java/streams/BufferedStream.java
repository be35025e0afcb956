/*
 * Keeps a bounded history of emitted values in a deque guarded by the instance lock. tryEmit
 * appends and trims, and currentValue reads the newest entry. Both are synchronized, so emits and
 * reads from several threads never interleave.
 */
package streams;

import channels.OverflowStrategy;

import java.util.ArrayDeque;

/**
 * A hot stream that keeps the last {@code replay} values it was given; currentValue is the latest.
 * The buffer capacity and overflow strategy govern values held for collectors; with no collector
 * attached every value is accepted and only the replay values are kept.
 */
public class BufferedStream implements Stream {
    private final int replay;
    private final int bufferCapacity;
    private final OverflowStrategy onBufferOverflow;
    private final ArrayDeque<Object> replayCache = new ArrayDeque<>();

    public BufferedStream(int replay, int bufferCapacity, OverflowStrategy onBufferOverflow) {
        // Zero is allowed for both; with replay 0 no history is kept, so currentValue stays null.
        if (replay < 0 || bufferCapacity < 0) {
            throw new IllegalArgumentException("replay and bufferCapacity cannot be negative");
        }
        this.replay = replay;
        this.bufferCapacity = bufferCapacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public synchronized boolean tryEmit(Object value) {
        if (replay == 0) {
            return true;
        }
        // Appends, then drops from the front until at most replay values remain. For example, with
        // replay 2, emitting a, b and c leaves b and c, and currentValue is c.
        replayCache.addLast(value);
        while (replayCache.size() > replay) {
            replayCache.removeFirst();
        }
        // Every emit reports success, so a caller never sees a value refused.
        return true;
    }

    /** The latest value kept, or null when none is. */
    public synchronized Object currentValue() {
        return replayCache.peekLast();
    }

}
