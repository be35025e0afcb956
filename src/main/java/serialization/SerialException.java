/*
 * Unchecked serialization error. Because it extends IllegalArgumentException, handlers for that
 * type also catch it.
 */
package serialization;

public class SerialException extends IllegalArgumentException {
    public SerialException() {
    }

    public SerialException(String message) {
        super(message);
    }

    public SerialException(String message, Throwable cause) {
        super(message, cause);
    }

    public SerialException(Throwable cause) {
        super(cause);
    }
}
