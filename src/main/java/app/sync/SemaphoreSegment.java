/*
 * One node in a linked chain of kotlinx Segment objects. Each node holds an atomic array of slots
 * whose size comes from SemaphoreConstants.getSegmentSize(). Cancelling a waiter overwrites its
 * slot with the cancelled symbol and reports that slot as cleaned to the Segment base class.
 */
package app.sync;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

import java.util.concurrent.atomic.AtomicReferenceArray;

final class SemaphoreSegment extends Segment {
    private final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray<>(SemaphoreConstants.getSegmentSize());
    }

    @Override
    public int getMaxSlots() {
        // Reads the same size that the slots array was created with, so indexes below this value
        // stay within the array.
        return SemaphoreConstants.getSegmentSize();
    }

    /**
     * Overwrites the slot at index with the cancelled symbol before calling onSlotCleaned; the
     * cause and context arguments are not used.
     */
    public void onCancellation(int index, Throwable cause, CoroutineContext context) {
        Symbol cancelled = SemaphoreConstants.getCancelled();
        getSlots().set(index, cancelled);
        onSlotCleaned();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + getId() + ", hashCode=" + hashCode() + ']';
    }

    public final AtomicReferenceArray getSlots() {
        return this.slots;
    }
}
