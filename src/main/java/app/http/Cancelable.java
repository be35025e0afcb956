/*
 * Declares a handle with a string tag, a cancel action and a query for whether it has been
 * cancelled.
 */
package app.http;

public interface Cancelable {
    String getTag();
    void cancel();
    boolean isCancelled();
}
