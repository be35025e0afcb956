/*
 * Abstracts the view that shows the camera preview. A camera is attached to it, and
 * PreviewListener reports surface creation, resizing and destruction.
 */
package app.camera;

import android.hardware.Camera;
import android.view.View;

import java.io.IOException;

public interface Preview {
    View getView();

    void attachCamera(Camera camera) throws IOException;

    public interface PreviewListener {
        void onSurfaceCreated(Preview preview);

        void onSurfaceChanged(Preview preview, int width, int height);

        void onSurfaceDestroyed(Preview preview, int width, int height);
	}
}
