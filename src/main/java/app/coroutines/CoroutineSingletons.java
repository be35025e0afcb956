package app.coroutines;

import app.enums.EnumEntries;
import app.enums.EnumSupport;

/**
 * Marker values. COROUTINE_SUSPENDED is the one handed out by getCoroutineSuspended.
 */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries entries = EnumSupport.createEntries(values());
}
