package app.engine;

/**
 * Listener handed to the OCR processor together with the result tracker.
 */
public interface OcrListener {
}
