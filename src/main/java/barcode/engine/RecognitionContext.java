package barcode.engine;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.scandit.recognition.Native;

import java.io.File;

/**
 * Wraps a native recognition context that processes frames.
 */
public final class RecognitionContext extends NativeObject {
    /**
     * The framework version.
     */
    public static final String frameworkVersion = Native.sc_get_framework_version();
    /**
     * The {@link RecognitionContext} is in an undefined status.
     */
    public static final int STATUS_UNKNOWN = Native.SC_RECOGNITION_CONTEXT_STATUS_UNKNOWN_get();
    /**
     * The last run was successful.
     */
    public static final int STATUS_SUCCESS = Native.SC_RECOGNITION_CONTEXT_STATUS_SUCCESS_get();
    /**
     * An internal error occured.
     */
    public static final int STATUS_INTERNAL_ERROR = Native.SC_RECOGNITION_CONTEXT_STATUS_INTERNAL_ERROR_get();
    /**
     * The frame sequence was not yet started.
     */
    public static final int STATUS_FRAME_SEQUENCE_NOT_STARTED = Native.SC_RECOGNITION_CONTEXT_STATUS_FRAME_SEQUENCE_NOT_STARTED_get();
    /**
     * The image data is not supported.
     */
    public static final int STATUS_UNSUPPORTED_IMAGE_DATA = Native.SC_RECOGNITION_CONTEXT_STATUS_UNSUPPORTED_IMAGE_DATA_get();
    /**
     * The image data is inconsistent.
     */
    public static final int STATUS_INCONSISTENT_IMAGE_DATA = Native.SC_RECOGNITION_CONTEXT_STATUS_INCONSISTENT_IMAGE_DATA_get();
    /**
     * Read only in the constructor, so setPlatform affects only contexts created afterwards.
     */
    private static String platform = "native_low_level";

    /**
     * Passes the key, the absolute directory path, the OS name and release, the platform, the
     * device model, the package name and the device id to the native context.
     */
    private RecognitionContext(Context androidContext, String key, File directory, String style) {
        super(Native.sc_recognition_context_new_full(key,
                directory.getAbsolutePath(),
                "android",
                android.os.Build.VERSION.RELEASE,
                platform,
                Build.MODEL,
                androidContext.getPackageName(),
                getAndroidId(androidContext),
                style));
    }

    /**
     * Creates a new recognition context.
     *
     * @param androidContext The android context.
     * @param key            The key passed to the native recognition context.
     * @param directory      The directory whose absolute path is passed to the
     *                       native recognition context.
     * @return The recognition context.
     */
    public static RecognitionContext create(Context androidContext, String key, File directory) {
        // This factory always passes a null style.
        return new RecognitionContext(androidContext, key, directory, null);
    }

    private static String getAndroidId(Context androidContext) {
        String id = Settings.Secure.getString(androidContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id, or one shorter than 16 characters, is replaced by sixteen zeros, so native
        // always receives at least 16 characters.
        if (id == null || id.length() < 16) id = "0000000000000000";
        return id;
    }

    /**
     * Call this before create for it to apply.
     */
    public static void setPlatform(String platform) {
        RecognitionContext.platform = platform;
    }

    @Override
    protected void release(long handle) {
        Native.sc_recognition_context_release(handle);
    }

    public void endFrameSequence() {
        Native.sc_recognition_context_end_frame_sequence(handle);
    }

    /**
     * Throws RecognitionException, carrying the native message, for any status other than UNKNOWN
     * or SUCCESS.
     */
    public void processFrame(ImageDescription imageDescription, byte[] imageData) {
        long processFrameResult = Native.sc_recognition_context_process_frame(
                handle,
                imageDescription.getHandle(),
                imageData);

        int status = Native.ScProcessFrameResult_status_get(processFrameResult);
        try {
            if (status != Native.SC_RECOGNITION_CONTEXT_STATUS_UNKNOWN_get() && status != Native.SC_RECOGNITION_CONTEXT_STATUS_SUCCESS_get()) {
                String message = Native.sc_context_status_flag_get_message(status);
                throw new RecognitionException(status, message);
            }
        } finally {
            // The result struct is freed on both paths, including after the throw.
            Native.delete_ScProcessFrameResult(processFrameResult);
        }
    }

    public void setGeographicalLocation(float x, float y) {
        Native.sc_recognition_context_set_geographical_location(handle, x, y);
    }

    public void startNewFrameSequence() {
        Native.sc_recognition_context_start_new_frame_sequence(handle);
    }

}
