package siren;

/**
 * Checked exception for entity failures, built from a message, a cause, or both.
 */
public class EntityException extends Exception {
    public EntityException(String message) {
        super(message);
    }

    public EntityException(Throwable cause) {
        super(cause);
    }

    public EntityException(String message, Throwable cause) {
        super(message, cause);
    }
}
