/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package app.scan;

/**
 * Receives the engine's result after each frame that recognized something.
 */
public interface ResultListener {
    void onResult(ScanResult result);
}
