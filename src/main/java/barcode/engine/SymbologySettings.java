/*
 * Wraps the per-symbology settings obtained from a ScannerSettings object and forwards each setter
 * straight to the native handle. The constructor retains that handle, so this wrapper holds its
 * own reference and releases it on dispose.
 */
package barcode.engine;

import com.scandit.recognition.Native;

public class SymbologySettings extends NativeObject {
    /**
     * These are the checksum values for setChecksums, read from the native library at class
     * initialization.
     */
    public static final int CHECKSUM_NONE = Native.SC_CHECKSUM_NONE_get();
    public static final int CHECKSUM_MOD_10 = Native.SC_CHECKSUM_MOD_10_get();
    public static final int CHECKSUM_MOD_11 = Native.SC_CHECKSUM_MOD_11_get();
    public static final int CHECKSUM_MOD_47 = Native.SC_CHECKSUM_MOD_47_get();
    public static final int CHECKSUM_MOD_43 = Native.SC_CHECKSUM_MOD_43_get();
    public static final int CHECKSUM_MOD_103 = Native.SC_CHECKSUM_MOD_103_get();
    public static final int CHECKSUM_MOD_1010 = Native.SC_CHECKSUM_MOD_1010_get();
    public static final int CHECKSUM_MOD_1110 = Native.SC_CHECKSUM_MOD_1110_get();

    SymbologySettings(long handle) {
        super(handle);
        Native.sc_symbology_settings_retain(handle);
    }

    @Override
    protected void release(long handle) {
        Native.sc_symbology_settings_release(handle);
    }

    public void setChecksums(int checksums) {
        Native.sc_symbology_settings_set_checksums(handle, checksums);
    }

    public void setColorInverted(boolean inverted) {
        // Booleans go to the native calls as 1 or 0, here and in setExtensionEnabled.
        Native.sc_symbology_settings_set_color_inverted_enabled(handle, inverted ? 1 : 0);
    }

    public void setExtensionEnabled(String extension, boolean enabled) {
        Native.sc_symbology_settings_set_extension_enabled(handle, extension, enabled ? 1 : 0);
    }
}
