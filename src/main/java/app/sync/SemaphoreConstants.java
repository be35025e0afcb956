/*
 * Holds two constants behind static getters, and the private constructor prevents any instance.
 */
package app.sync;

import kotlinx.coroutines.internal.Symbol;

/**
 * Values shared by the semaphore segments: the number of slots per segment and the marker left in
 * the slot of a cancelled waiter.
 */
final class SemaphoreConstants {
    private static final int SEGMENT_SIZE = 16;
    /**
     * Created once, so every segment compares against the same marker object.
     */
    private static final Symbol CANCELLED = new Symbol("CANCELLED");

    private SemaphoreConstants() {
    }

    static int getSegmentSize() {
        return SEGMENT_SIZE;
    }

    static Symbol getCancelled() {
        return CANCELLED;
    }
}
