/*
 * Base for work that must run on the camera controller's handler once its session is ready.
 * setCamera binds the controller and scheduleAdjustment posts this runnable. run keeps re-posting
 * itself until isSessionReady holds, then hands the controller to the subclass's adjust.
 */
package camera;

import android.util.Log;

import java.util.Arrays;

abstract class ParameterAdjuster implements Runnable {
    private CameraController camera;

    /**
     * setCamera must come first; with no controller the request is only logged with the current
     * stack trace and dropped. The removal and re-post run on the handler thread, so repeated
     * requests, including pending retries, collapse into one pending run.
     */
    protected void scheduleAdjustment() {
        CameraController cameraController = this.camera;

        if (cameraController == null) {
            Log.e("ScanditSDK", "Camera not registered on parameter adjuster:\n"
                    + Arrays.toString(Thread.currentThread().getStackTrace()));
            return;
        }

        cameraController.postToHandler(new Runnable() {
            @Override
            public void run() {
                // drop a still pending run of the adjuster before posting it again
                camera.getHandler().removeCallbacks(ParameterAdjuster.this);
                camera.postToHandler(ParameterAdjuster.this);
            }
        });
    }

    protected CameraController getCamera() {
        return camera;
    }

    protected boolean isCameraIdle(CameraController cameraController) {
        return cameraController.isSessionReady();
    }

    public final void setCamera(CameraController cameraController) {
        this.camera = cameraController;
    }

    @Override
    public final void run() {
        if (!isCameraIdle(this.camera)) {
            this.camera.postToHandler(this);
        } else {
            adjust(this.camera);
        }
    }

    protected abstract void adjust(CameraController cameraController);
}
