/*
 * Computes a matrix that centers, rotates and scales the camera frame inside a TextureView, then
 * sets it on the view's own thread.
 */
package camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.TextureView;

import app.display.DisplayUtils;

public class PreviewTransformer {

    public static void applyTransform(final TextureView textureView, int displayRotation, Context context, CameraController cameraController) {
        final int viewHeight = cameraController.getPreviewSize().height;
        final int viewWidth = cameraController.getPreviewSize().width;

        // The buffer dimensions start transposed from the preview size and are swapped back unless
        // the screen orientation value is 1.
        int bufferWidth = viewHeight;
        int bufferHeight = viewWidth;

        if (DisplayUtils.getScreenOrientation(context) != 1) {
            int swap = bufferWidth;
            bufferWidth = bufferHeight;
            bufferHeight = swap;
        }

        // Interpret view and buffer size as rects at {0,0}
        RectF bufferRect = new RectF(0, 0, bufferWidth, bufferHeight);
        RectF viewRect = new RectF(0, 0, textureView.getWidth(), textureView.getHeight());

        float diffX = (viewRect.centerX() - bufferRect.centerX());
        float diffY = (viewRect.centerY() - bufferRect.centerY());
        // The buffer rect is centered on the view before the view rect is mapped onto it.
        bufferRect.offset(diffX, diffY);

        Matrix matrix = new Matrix();
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

        // Back cameras subtract the sensor orientation and front cameras add it, before the
        // display rotation is added.
        int cameraOrientation = -cameraController.getSensorOrientation();
        if (cameraController.isFrontFacing()) {
            cameraOrientation = -cameraOrientation;
        }

        int rotation = cameraOrientation + displayRotation;
        rotation = app.camera.CameraController.normalizeAngle(rotation);

        matrix.postRotate(rotation, viewRect.centerX(), viewRect.centerY());

        // Example: rotation 0 with a 1080x1920 view and a buffer 1080 wide and 1920 tall swaps to
        // 1920 and 1080, so scale = max(1920/1920, 1080/1080) = 1.
        if (rotation % 180 == 0) {
            int swap = bufferWidth;
            bufferWidth = bufferHeight;
            bufferHeight = swap;
        }

        float scale = Math.max(
            viewRect.height() / bufferWidth,
            viewRect.width() / bufferHeight);
        matrix.postScale(scale, scale, viewRect.centerX(), viewRect.centerY());

        // setTransform is posted to the view, so it runs on the view's UI thread instead of the
        // camera handler thread that calls this method.
        textureView.post(new Runnable() {
            @Override
            public void run() {
                textureView.setTransform(matrix);
            }
        });
    }

}
