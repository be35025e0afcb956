package app.util.function;

import app.network.Request;
import app.store.StoreException;
import app.store.StoreReader;

/**
 * Never returns a value. read always rethrows the given StoreException as is, whether or not it is
 * checked.
 */
public final class ThrowingFunction implements StoreReader {
    @Override
    public Object read(StoreException exception, Request request) {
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
