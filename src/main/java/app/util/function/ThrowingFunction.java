/*
 * Implements StoreReader by throwing the ReadException it is given instead of reading.
 * rethrowUnchecked relies on generic erasure, so the exception leaves read as itself, neither
 * wrapped nor declared.
 */
package app.util.function;

import kotlin.coroutines.Continuation;
import app.store.ReadException;
import app.store.StoreReader;

public final class ThrowingFunction implements StoreReader {
    @Override
    public Object read(ReadException exception, Continuation request) {
        try {
            throw exception;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable value) throws T {
        throw (T) value;
    }
}
