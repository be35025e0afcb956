package app.siren.binding3;

/**
 * Thrown when a Siren object cannot be bound to a view.
 */
public class BindingException extends Exception {

    public BindingException(String message) {
        super(message);
    }

    public BindingException(String message, Throwable cause) {
        super(message, cause);
    }

    public BindingException(Throwable cause) {
        super(cause);
    }
}
