/*
 * Shows the camera preview in a TextureView and relays texture lifecycle callbacks to a
 * PreviewListener. Unlike the SurfaceView variant, attachCamera binds the camera to the view's
 * SurfaceTexture and also starts the preview.
 */
package app.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

public class TextureViewPreview implements Preview {

    TextureView textureView;
    Preview.PreviewListener listener;

    TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Availability is forwarded through onSurfaceChanged with the texture's size.
            listener.onSurfaceChanged(TextureViewPreview.this, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            listener.onSurfaceCreated(TextureViewPreview.this);
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // A size change is forwarded through onSurfaceDestroyed with the new width and height.
            listener.onSurfaceDestroyed(TextureViewPreview.this, width, height);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public TextureViewPreview(Context context, PreviewListener listener) {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(textureListener);
        this.listener = listener;
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public void attachCamera(Camera camera) throws IOException {
        camera.setPreviewTexture(textureView.getSurfaceTexture());
        // Preview starts as soon as the camera is attached here.
        camera.startPreview();
    }
}
