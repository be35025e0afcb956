/*
 * Singleton request that reports the empty task context and ignores every result passed to
 * resumeWith.
 */
package coroutines;

import execution.EmptyTaskContext;
import execution.Request;
import execution.TaskContext;

final class EmptyContinuation implements Request {
    private static final TaskContext context;
    public static final EmptyContinuation instance = new EmptyContinuation();

    static {
        TaskContext emptyContext = EmptyTaskContext.INSTANCE;
        context = emptyContext;
    }

    private EmptyContinuation() {
    }

    @Override
    public TaskContext getContext() {
        return context;
    }

    /**
     * Any delivered result or failure is dropped; nothing resumes.
     */
    @Override
    public void resumeWith(Object obj) {
    }
}
