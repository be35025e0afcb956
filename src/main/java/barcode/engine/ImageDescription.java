/*
 * Builds a native image description that tells RecognitionContext.processFrame how to read the
 * accompanying byte array. It records the layout, width, height and total memory size, plus the
 * offset and row stride of up to two planes. Each setter writes straight to the native object and
 * each getter reads from it, so nothing is cached on the Java side. The wrapper owns the
 * description created in its constructor and releases it on dispose.
 */
package barcode.engine;

import com.scandit.recognition.Native;

public class ImageDescription extends NativeObject {
    /**
     * These are the values for setLayout, read from the native library at class load.
     */
    public static final int LAYOUT_UNKNOWN = Native.SC_IMAGE_LAYOUT_UNKNOWN_get();
    public static final int LAYOUT_GRAY_8U = Native.SC_IMAGE_LAYOUT_GRAY_8U_get();
    public static final int LAYOUT_RGB_8U = Native.SC_IMAGE_LAYOUT_RGB_8U_get();
    public static final int LAYOUT_RGBA_8U = Native.SC_IMAGE_LAYOUT_RGBA_8U_get();
    public static final int LAYOUT_YPCBCR_8U = Native.SC_IMAGE_LAYOUT_YPCBCR_8U_get();
    public static final int LAYOUT_YPCRCB_8U = Native.SC_IMAGE_LAYOUT_YPCRCB_8U_get();
    public static final int LAYOUT_YUYV_8U = Native.SC_IMAGE_LAYOUT_YUYV_8U_get();

    public ImageDescription() {
        super(Native.sc_image_description_new());
    }

    @Override
    protected void release(long handle) {
        Native.sc_image_description_release(handle);
    }

    public int getHeight() {
        return Native.sc_image_description_get_height(handle);
    }

    public int getWidth() {
        return Native.sc_image_description_get_width(handle);
    }

    public void setFirstPlaneOffset(int v) {
        Native.sc_image_description_set_first_plane_offset(handle, v);
    }

    /**
     * Row bytes is the stride of one row in the plane. For example, a LAYOUT_GRAY_8U image 640
     * pixels wide with no row padding has 640 row bytes.
     */
    public void setFirstPlaneRowBytes(int v) {
        Native.sc_image_description_set_first_plane_row_bytes(handle, v);
    }

    public void setHeight(int v) {
        Native.sc_image_description_set_height(handle, v);
    }

    public void setLayout(int v) {
        Native.sc_image_description_set_layout(handle, v);
    }

    public void setMemorySize(int v) {
        Native.sc_image_description_set_memory_size(handle, v);
    }

    public void setSecondPlaneRowBytes(int v) {
        Native.sc_image_description_set_second_plane_row_bytes(handle, v);
    }

    public void setSecondPlaneOffset(int v) {
        Native.sc_image_description_set_second_plane_offset(handle, v);
    }

    public void setWidth(int v) {
        Native.sc_image_description_set_width(handle, v);
    }
}
