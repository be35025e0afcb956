package app.navigation.transition;

/**
 * Exception thrown during a navigation attempt.
 */

public class NavigationException extends Exception {

    public NavigationException(String message){
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is not lost.
     */
    public NavigationException(String message, Throwable cause){
        super(message, cause);
    }
}
