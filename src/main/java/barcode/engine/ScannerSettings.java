/*
 * Wraps native barcode scanner settings, created from a preset or cloned from another settings
 * object, and handed to a scanner through BarcodeScanner.create or applySettings. Setters forward
 * to the native object at once. getSymbologySettings caches one SymbologySettings wrapper per
 * symbology, so repeated calls return the same object. The wrapper owns its native handle in both
 * constructors and releases it on dispose.
 */
package barcode.engine;

import android.util.SparseArray;

import com.scandit.recognition.Native;

public class ScannerSettings extends NativeObject {
    /**
     * The preset, focus-mode and code-location values are all read from the native library when
     * the class is initialized.
     */
    public static final int PRESET_NONE = Native.SC_PRESET_NONE_get();
    public static final int PRESET_ENABLE_RETAIL_SYMBOLOGIES = Native.SC_PRESET_ENABLE_RETAIL_SYMBOLOGIES_get();
    public static final int PRESET_ENABLE_VIN_DECODING = Native.SC_PRESET_ENABLE_VIN_DECODING_get();
    public static final int PRESET_ENABLE_SSCC_DECODING = Native.SC_PRESET_ENABLE_SSCC_DECODING_get();
    public static final int CAMERA_FOCUS_MODE_UNKNOWN = Native.SC_CAMERA_FOCUS_MODE_UNKNOWN_get();
    public static final int CAMERA_FOCUS_MODE_FIXED = Native.SC_CAMERA_FOCUS_MODE_FIXED_get();
    public static final int CAMERA_FOCUS_MODE_AUTO = Native.SC_CAMERA_FOCUS_MODE_AUTO_get();
    public static final int CAMERA_FOCUS_MODE_MANUAL = Native.SC_CAMERA_FOCUS_MODE_MANUAL_get();
    public static final int CODE_LOCATION_RESTRICT = Native.SC_CODE_LOCATION_RESTRICT_get();
    public static final int CODE_LOCATION_HINT = Native.SC_CODE_LOCATION_HINT_get();
    /* symbology settings wrappers, cached per symbology */
    private SparseArray symbologySettings = new SparseArray();

    /**
     * Takes over the handle without retaining it, and clone relies on this to own the fresh copy.
     */
    ScannerSettings(long handle) {
        super(handle);
    }

    ScannerSettings(int preset) {
        super(Native.sc_barcode_scanner_settings_new_with_preset(preset));
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_scanner_settings_release(handle);
    }

    public static ScannerSettings fromPreset(int preset) {
        return new ScannerSettings(preset);
    }

    /**
     * The copy starts with an empty symbology cache, so its SymbologySettings wrappers are
     * separate from this object's.
     */
    public @Override ScannerSettings clone() {
        return new ScannerSettings(Native.sc_barcode_scanner_settings_clone(handle));
    }

    public void setSymbologyEnabled(int symbology, boolean enabled) {
        // The native call takes 1 or 0 for the flag.
        Native.sc_barcode_scanner_settings_set_symbology_enabled(handle, symbology, enabled ? 1 : 0);
    }

    public int getProperty(String name) {
        return Native.sc_barcode_scanner_settings_get_property(handle, name);
    }

    /**
     * For example, two calls with SYMBOLOGY_QR return the same wrapper. Only the first call
     * fetches the native handle, which the SymbologySettings constructor retains.
     */
    public SymbologySettings getSymbologySettings(int symbology) {
        SymbologySettings cached = (SymbologySettings) symbologySettings.get(symbology);
        if (cached != null) return cached;
        long settingsHandle = Native.sc_barcode_scanner_settings_get_symbology_settings(handle, symbology);
        SymbologySettings symbologySettings = new SymbologySettings(settingsHandle);
        this.symbologySettings.put(symbology, symbologySettings);
        return symbologySettings;
    }

    public void setCodeDirectionHint(int hint) {
        Native.sc_barcode_scanner_settings_set_code_direction_hint(handle, hint);
    }

    public void setFocusMode(int focusMode) {
        Native.sc_barcode_scanner_settings_set_focus_mode(handle, focusMode);
    }

    public void setMaxNumberOfCodesPerFrame(int maxNumberOfCodes) {
        Native.sc_barcode_scanner_settings_set_max_number_of_codes_per_frame(handle, maxNumberOfCodes);
    }

    public void setProperty(String name, int value) {
        Native.sc_barcode_scanner_settings_set_property(handle, name, value);
    }
}
