/*
 * Wraps a byte array and its ImageDescription in an ImageBuffer that the constructor creates once.
 * Size queries read the description, and release hands the very same array back to the camera.
 */
package frame;

import app.camera.Camera1Controller;
import barcode.engine.ImageDescription;

/**
 * A frame held in a byte array laid out as its description says. Releasing it hands the array back
 * to the camera it came from, when there is one.
 */
public class FrameWithBuffer extends Frame {
    private final ImageBuffer buffer;
    private final Camera1Controller camera;

    public FrameWithBuffer(byte[] data, ImageDescription description, Camera1Controller camera) {
        this.buffer = new ImageBuffer(description, data);
        this.camera = camera;
    }

    @Override
    public ImageBuffer getBuffer() {
        return buffer;
    }

    @Override
    public int getWidth() {
        return buffer.frameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return buffer.frameBuffer.getHeight();
    }

    @Override
    public void release() {
        // With a null camera, release does nothing and the array is simply dropped.
        if (camera != null) {
            camera.addCallbackBuffer(buffer.data);
        }
    }
}
