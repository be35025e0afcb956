/*
 * One abstract method, so a lambda can supply the foreground check.
 */
package app.lifecycle;

/**
 * Tells whether one of the app's activities is in the foreground.
 */
public interface ResumeState {
    boolean isResumed();
}
