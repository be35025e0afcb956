/*
 * Guards its result with the instance lock. Whichever of onSuccess or onFailure runs first stores
 * its argument and sets completed, and every later call returns false without overwriting it.
 */
package app.coroutines2;

import execution.TaskContext;

/**
 * Holds the outcome of one task, started under an optional parent context. Only the first
 * completion counts.
 */
class RequestRepository implements TaskContinuation {
    private final TaskContext parent;
    private boolean completed;
    private Object value;
    private Throwable exception;

    RequestRepository(TaskContext parent) {
        this.parent = parent;
    }

    @Override
    public synchronized boolean onSuccess(Object value) {
        if (completed) {
            return false;
        }
        // E.g. onSuccess("a") then onFailure(e) leaves value "a" and exception null.
        this.value = value;
        completed = true;
        return true;
    }

    @Override
    public synchronized boolean onFailure(Throwable exception) {
        if (completed) {
            return false;
        }
        this.exception = exception;
        completed = true;
        return true;
    }
}
