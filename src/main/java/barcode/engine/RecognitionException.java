/*
 * Unchecked error thrown by RecognitionContext.processFrame that carries the native status code
 * alongside its message.
 */
package barcode.engine;

public class RecognitionException extends RuntimeException {
    private final int status;

    RecognitionException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
