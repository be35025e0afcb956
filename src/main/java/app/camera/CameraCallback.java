/*
 * Receives camera readiness, error messages and per-frame size notifications from a
 * CameraController.
 */
package app.camera;

public interface CameraCallback {
    void onReady();
    void onError(String error);
    void onFrameUpdate(CameraController camera, CameraController.CameraFacing facing, int height, int width);
}
