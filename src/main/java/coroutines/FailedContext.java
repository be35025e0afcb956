/*
 * Task context that records a throwable while passing get, minusKey, fold and plus unchanged to
 * the wrapped delegate context. The stored exception is a public field, and none of those four
 * operations reads it, so this context behaves exactly like its delegate.
 */
package coroutines;

import execution.TaskContext;
import it.galrivex.mobile.commonassets.util.BinaryFunction;

public final class FailedContext implements TaskContext {
    private final TaskContext delegate;
    public final Throwable exception;

    public FailedContext(Throwable exception, TaskContext delegate) {
        this.delegate = delegate;
        this.exception = exception;
    }

    @Override
    public TaskContext minusKey(TaskContext.Key key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public TaskContext plus(TaskContext context) {
        return this.delegate.plus(context);
    }

    @Override
    public TaskContext.Element get(TaskContext.Key key) {
        return this.delegate.get(key);
    }
}
