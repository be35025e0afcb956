/*
 * Lets Java code read the failure of a Kotlin Result that is passed around as a plain Object.
 */
package results;

import kotlin.Result;

/**
 * Reads a boxed Result value: a failure is a Result.Failure holding the throwable, anything else
 * is the success value.
 */
public final class ResultSupport {
    private ResultSupport() {
    }

    /**
     * A success holds its value unboxed, so any object that is not a Failure, null included,
     * yields null.
     */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
