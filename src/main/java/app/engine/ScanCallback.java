package app.engine;

import scan.ResultListener;
import engine.RecognitionException;

public interface ScanCallback {
    void onResult(ResultListener recognitionResult);
    void onEvent(RecognitionException recognitionException);
    /**
     * Errors arrive as an engine action, not as an exception.
     */
    void onError(RecognitionEngineThread.EngineAction error);
}
