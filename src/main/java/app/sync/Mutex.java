/*
 * Contract for a lock that tracks an owner. lock takes a Continuation and returns Object, in the
 * Kotlin suspend-function style; tryLock and unlock take an owner token, and isLocked reports the
 * current state. DefaultImpls provides static forms that take a mask marking omitted arguments.
 */
package app.sync;

import kotlin.coroutines.Continuation;

public interface Mutex {
    Object lock(Object owner, Continuation continuation);

    boolean tryLock(Object owner);

    boolean isLocked();

    void unlock(Object owner);

    // Default-argument bridges: bit 0 of mask means the owner argument was omitted.
    public abstract class DefaultImpls {
        /**
         * With obj null, mask 1 drops the given owner and calls mutex.tryLock(null), while mask 0
         * passes the owner through. Any non-null obj throws UnsupportedOperationException without
         * touching the mutex.
         */
        public static boolean tryLock(Mutex mutex, Object owner, int mask, Object obj) {
            if (obj == null) {
                if ((mask & 1) != 0) {
                    owner = null;
                }
                return mutex.tryLock(owner);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
        }

        /**
         * Follows the same mask and obj rules as tryLock above, but delegates to mutex.unlock and
         * returns nothing.
         */
        public static void unlock(Mutex mutex, Object owner, int mask, Object obj) {
            if (obj == null) {
                if ((mask & 1) != 0) {
                    owner = null;
                }
                mutex.unlock(owner);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
        }
    }

}
