/*
 * RequestRepository implements it behind a lock and a completed flag, so only the first call
 * returns true.
 */
package app.coroutines2;

/**
 * A result that is completed once, with a value or with a failure. Each method returns true when
 * its call completed it and false when it was already complete.
 */
public interface TaskContinuation {
    boolean onSuccess(Object value);

    boolean onFailure(Throwable exception);
}
