/*
 * A checked exception, so callers must catch or declare it; the two-argument form keeps the
 * underlying cause in the chain.
 */
package app.contract;

/**
 * An error whose message is shown to the user as is, with a button that goes back.
 */
public class FatalErrorException extends Exception {

    public FatalErrorException(String message) {
        super(message);
    }

    public FatalErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
