/*
 * Unchecked exception for the app, built from a message, a cause, or both, each handed unchanged
 * to RuntimeException.
 */
package app.common;

public final class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable throwable) {
        super(throwable);
    }

    public AppException(String message, Throwable obj) {
        super(message, obj);
    }
}
