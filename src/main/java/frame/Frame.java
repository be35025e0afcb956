/*
 * An engine-facing abstraction over two kinds of frame storage. A subclass either exposes bytes
 * through getBuffer or returns null, and it must report its size and provide a release step.
 */
package frame;

import barcode.engine.ImageDescription;

/**
 * A camera frame handed to the engine. It must be released once processed, so that its memory
 * goes back to the camera.
 */
public abstract class Frame {

    /**
     * The frame's bytes together with the description of their layout, as the recognition context
     * takes them.
     */
    public static class ImageBuffer {
        /**
         * Both fields are final and set once; the constructor stores the array reference itself,
         * so the caller and this holder share the same bytes.
         */
        public final ImageDescription frameBuffer;
        public final byte[] data;

        public ImageBuffer(ImageDescription frameBuffer, byte[] data) {
            this.frameBuffer = frameBuffer;
            this.data = data;
        }
    }

    /**
     * Null when the frame holds no byte buffer that the engine can read.
     */
    public abstract ImageBuffer getBuffer();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void release();
}
