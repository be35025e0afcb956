package app.scan;

/**
 * What the engine recognized in a frame, handed to result listeners, frame listeners and the scan
 * callback.
 */
public interface ScanResult {
}
