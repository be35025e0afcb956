/*
 * Events that CameraController reports to its owner: errors and warnings with a code and message,
 * session and preview-size readiness, partial-capture progress, and each image paired with its
 * capture result.
 */
package camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

import app.camera2.CameraSizeSelector.Size2;

public interface CameraListener {
    void onCameraError(int error, String message);
    void onCaptureProgressed(CaptureRequest partialResult);
    void onPreviewSizeChosen(Size2 size);
    void onSessionReady();
    void onCameraWarning(int warning, String message);
    void onFrameCaptured(Image image, TotalCaptureResult result);
}
