/*
 * Shows the camera preview in a SurfaceView and relays surface lifecycle callbacks to a
 * PreviewListener. attachCamera points the camera at this view's holder but does not start
 * preview; the controller starts it.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Preview based on SurfaceView.
 */
public class SurfaceViewPreview implements Preview {

    SurfaceView surfaceView;
    Preview.PreviewListener listener;

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Creation is forwarded through onSurfaceChanged, using the view's current width and
            // height because this callback carries no size.
            listener.onSurfaceChanged(SurfaceViewPreview.this, surfaceView.getWidth(), surfaceView.getHeight());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // A size change is forwarded through onSurfaceDestroyed with the new width and height.
            listener.onSurfaceDestroyed(SurfaceViewPreview.this, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Destruction is forwarded through onSurfaceCreated.
            listener.onSurfaceCreated(SurfaceViewPreview.this);
        }
    };

    public SurfaceViewPreview(Context context, PreviewListener listener) {
        surfaceView = new SurfaceView(context);
        this.listener = listener;
        // The push-buffer type was needed for camera preview on early Android versions; newer
        // versions set the surface type automatically.
        surfaceView.getHolder().setType(android.view.SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    @Override
    public View getView() {
        return surfaceView;
    }

    @Override
    public void attachCamera(Camera camera) throws IOException {
        camera.setPreviewDisplay(surfaceView.getHolder());
    }

}
