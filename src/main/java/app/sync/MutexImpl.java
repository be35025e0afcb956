/*
 * Every state change happens under the object's monitor: the locked flag, the current owner and a
 * FIFO queue of suspended lockers. lock either takes a free mutex and returns Unit, or queues the
 * caller's continuation and returns the suspension marker. unlock either frees the mutex or passes
 * ownership straight to the oldest waiter and resumes it. Ownership moves before the waiter
 * resumes, so a tryLock racing with unlock finds the mutex still locked.
 */
package app.sync;

import java.util.ArrayDeque;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Mutex that hands the lock to waiting lockers in arrival order. A null owner is recorded as the
 * NO_OWNER marker.
 */
final class MutexImpl implements Mutex {
    private static final class Waiter {
        final Object owner;
        final Continuation continuation;

        Waiter(Object owner, Continuation continuation) {
            this.owner = owner;
            this.continuation = continuation;
        }
    }

    /**
     * Guarded by the monitor. Holds only lockers that found the mutex locked, oldest first.
     */
    private final ArrayDeque<Waiter> waiters = new ArrayDeque<>();
    /**
     * Non-null whenever locked is true; null only when unlocked.
     */
    private Object owner;
    private boolean locked;

    MutexImpl(boolean locked) {
        this.locked = locked;
        // A mutex created locked has no real owner. Only unlock(null), or an unlock passing that
        // same marker, can release it.
        this.owner = locked ? MutexKt.getNoOwner() : null;
    }

    @Override
    public Object lock(Object owner, Continuation continuation) {
        synchronized (this) {
            if (!locked) {
                take(owner);
                return Unit.INSTANCE;
            }
            // Re-entry is caught only for a non-null owner matching by identity; a null owner
            // always queues.
            if (owner != null && this.owner == owner) {
                throw new IllegalStateException("Already locked by " + owner);
            }
            waiters.addLast(new Waiter(owner, continuation));
        }
        // The caller suspends on this marker until a later unlock resumes its queued continuation.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public synchronized boolean tryLock(Object owner) {
        if (locked) {
            return false;
        }
        take(owner);
        return true;
    }

    @Override
    public synchronized boolean isLocked() {
        return locked;
    }

    @Override
    public void unlock(Object owner) {
        Waiter next;
        synchronized (this) {
            if (!locked) {
                throw new IllegalStateException("Mutex is not locked");
            }
            // A null owner skips this check and releases the mutex whoever holds it.
            if (owner != null && this.owner != owner) {
                throw new IllegalStateException("Mutex is locked by " + this.owner + " but expected " + owner);
            }
            // Waiters are served in arrival order. If A queued before B, the next unlock gives the
            // lock to A.
            next = waiters.pollFirst();
            if (next == null) {
                locked = false;
                this.owner = null;
                return;
            }
            // The lock passes straight to the first waiter, which is then resumed outside the monitor.
            take(next.owner);
        }
        // Resuming may run the waiter's code, so it happens only after the monitor has been
        // released.
        next.continuation.resumeWith(Unit.INSTANCE);
    }

    private void take(Object owner) {
        locked = true;
        // Keeps owner non-null while locked, so toString and the mismatch message show the marker
        // rather than null.
        this.owner = owner != null ? owner : MutexKt.getNoOwner();
    }

    @Override
    public synchronized String toString() {
        return "Mutex[" + (locked ? "Locked[" + owner + "]" : "Unlocked") + "]";
    }
}
