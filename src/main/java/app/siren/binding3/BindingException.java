/*
 * Unchecked exception for binding failures, with three constructors: a message, a message with a
 * cause, or a cause alone.
 */
package app.siren.binding3;

/**
 * Thrown when a Siren object cannot be bound to a view. Unchecked: some callers catch it
 * around calls that declare nothing, others call the same methods without a catch.
 */
public class BindingException extends RuntimeException {

    public BindingException(String message) {
        super(message);
    }

    public BindingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With a cause alone, the message comes from the cause's toString, as RuntimeException does.
     */
    public BindingException(Throwable cause) {
        super(cause);
    }
}
