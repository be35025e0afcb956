/*
 * Wraps a camera2 Image: width and height come straight from the image, and getBuffer is always
 * null.
 */
package frame;

import android.media.Image;

/**
 * A frame held in a camera2 Image. It has no byte buffer for the engine; releasing it closes the
 * image, so the reader can acquire the next one.
 */
public class FrameImage extends Frame {
    private final Image image;

    public FrameImage(Image image) {
        this.image = image;
    }

    @Override
    public ImageBuffer getBuffer() {
        return null;
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public void release() {
        // Closing hands the image back to its reader, so the frame must not be read afterwards.
        image.close();
    }
}
