/*
 * Keeps a torch flag and, when an adjustment runs, writes it into the controller's repeating
 * request as torch or off flash mode. setFlashEnabled stores the flag before scheduling, and the
 * configurer reads the field when it runs, so the latest value is the one sent.
 */
package camera;

import android.hardware.camera2.CaptureRequest;

public class FlashController extends ParameterAdjuster {
    boolean flashEnabled = false;

    @Override
    protected void adjust(CameraController cameraHandler) {
        cameraHandler.updateRequest(new CameraController.RequestConfigurer() {
            @Override
            public void configure(CaptureRequest.Builder builder) {
                if (flashEnabled) {
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                } else {
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                }
            }
        });
    }

    void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
        this.scheduleAdjustment();
    }
}
