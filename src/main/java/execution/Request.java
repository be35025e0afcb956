/*
 * Pairs the context a request resumes in with the single call that resumes it.
 */
package execution;

/**
 * A pending request that is resumed once with its result (a value, or a failure wrapping the
 * throwable) in its context.
 */
public interface Request {
    TaskContext getContext();

    void resumeWith(Object result);
}
