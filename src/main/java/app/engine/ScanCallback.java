/*
 * Callback that receives scan results, recognition exceptions and engine action errors from
 * recognition.
 */
package app.engine;

import app.scan.ScanResult;
import barcode.engine.RecognitionException;

public interface ScanCallback {
    void onResult(ScanResult recognitionResult);
    void onEvent(RecognitionException recognitionException);
    void onError(RecognitionEngineThread.EngineAction error);
}
