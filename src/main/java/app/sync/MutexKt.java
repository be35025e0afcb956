/*
 * Factory that returns MutexImpl instances as Mutex, plus an accessor for the shared NO_OWNER
 * symbol.
 */
package app.sync;

import kotlinx.coroutines.internal.Symbol;

public abstract class MutexKt {
    private static final Symbol noOwner = new Symbol("NO_OWNER");
    private static final Symbol alreadyLockedByOwner = new Symbol("ALREADY_LOCKED_BY_OWNER");

    public static final Mutex createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    public static Mutex createMutex$default(boolean locked, int mask, Object obj) {
        // Bit 0 set means locked was omitted, so it becomes false: mask 1 always yields an
        // unlocked mutex, while mask 0 keeps the argument.
        if ((mask & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    public static final Symbol getNoOwner() {
        return noOwner;
    }
}
