/*
 * Stand-in for the Scandit barcode engine's JNI class com.scandit.recognition.Native (a licensed
 * native SDK that no registry serves). Only the members the app's wrappers call are here. Objects
 * live in a handle table; settings, image descriptions and focus options keep what is set on them.
 *
 * The engine needs a licence key. This stand-in validates none and holds none, so every recognition
 * context is unlicensed: processing a frame reports the licence error status, whose message the app
 * shows, and no code is ever recognised (the sessions' lists of new codes stay empty).
 */
package com.scandit.recognition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Native {
    private Native() {
    }

    // ---- the handle table ----

    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** Reference-counted engine objects; the others are deleted with delete_*. */
    private static class Counted {
        int refs = 1;
    }

    private static long put(Object o) {
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, o);
        return handle;
    }

    private static <T> T get(long handle, Class<T> type) {
        Object o = HANDLES.get(handle);
        if (!type.isInstance(o)) {
            throw new IllegalArgumentException("no " + type.getSimpleName() + " with handle " + handle);
        }
        return type.cast(o);
    }

    private static void retain(long handle) {
        get(handle, Counted.class).refs++;
    }

    private static void release(long handle) {
        Object o = HANDLES.get(handle);
        if (o instanceof Counted && --((Counted) o).refs <= 0) {
            HANDLES.remove(handle);
        }
    }

    private static void delete(long handle) {
        HANDLES.remove(handle);
    }

    // ---- constants ----

    public static int SC_RECOGNITION_CONTEXT_STATUS_UNKNOWN_get() { return 0; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_SUCCESS_get() { return 1; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INTERNAL_ERROR_get() { return 2; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_FRAME_SEQUENCE_NOT_STARTED_get() { return 3; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_UNSUPPORTED_IMAGE_DATA_get() { return 4; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INCONSISTENT_IMAGE_DATA_get() { return 5; }
    /** Not read by the app under a name; it only reaches the app as a status and its message. */
    private static final int STATUS_LICENSE_INVALID = 6;

    public static int SC_PRESET_NONE_get() { return 0; }
    public static int SC_PRESET_ENABLE_RETAIL_SYMBOLOGIES_get() { return 1; }
    public static int SC_PRESET_ENABLE_VIN_DECODING_get() { return 2; }
    public static int SC_PRESET_ENABLE_SSCC_DECODING_get() { return 4; }
    public static int SC_HIDDEN_PRESET_ENABLE_PRE4_6_SETTINGS_get() { return 8; }

    // Focus modes are combined as flags by the app.
    public static int SC_CAMERA_FOCUS_MODE_UNKNOWN_get() { return 0; }
    public static int SC_CAMERA_FOCUS_MODE_FIXED_get() { return 1; }
    public static int SC_CAMERA_FOCUS_MODE_AUTO_get() { return 2; }
    public static int SC_CAMERA_FOCUS_MODE_MANUAL_get() { return 4; }

    public static int SC_CODE_LOCATION_RESTRICT_get() { return 1; }
    public static int SC_CODE_LOCATION_HINT_get() { return 2; }

    public static int SC_CODE_DIRECTION_NONE_get() { return 0; }
    public static int SC_CODE_DIRECTION_LEFT_TO_RIGHT_get() { return 1; }
    public static int SC_CODE_DIRECTION_RIGHT_TO_LEFT_get() { return 2; }
    public static int SC_CODE_DIRECTION_TOP_TO_BOTTOM_get() { return 4; }
    public static int SC_CODE_DIRECTION_BOTTOM_TO_TOP_get() { return 8; }
    public static int SC_CODE_DIRECTION_VERTICAL_get() { return 4 | 8; }
    public static int SC_CODE_DIRECTION_HORIZONTAL_get() { return 1 | 2; }

    public static int SC_CAMERA_FACING_DIRECTION_BACK_get() { return 1; }
    public static int SC_CAMERA_FACING_DIRECTION_FRONT_get() { return 2; }

    public static int SC_DEVICE_ORIENTATION_UNKNOWN_get() { return 0; }
    public static int SC_DEVICE_ORIENTATION_PORTRAIT_get() { return 1; }
    public static int SC_DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN_get() { return 2; }
    public static int SC_DEVICE_ORIENTATION_LANDSCAPE_RIGHT_get() { return 3; }
    public static int SC_DEVICE_ORIENTATION_LANDSCAPE_LEFT_get() { return 4; }

    public static int SC_IMAGE_LAYOUT_UNKNOWN_get() { return 0; }
    public static int SC_IMAGE_LAYOUT_GRAY_8U_get() { return 1; }
    public static int SC_IMAGE_LAYOUT_RGB_8U_get() { return 2; }
    public static int SC_IMAGE_LAYOUT_RGBA_8U_get() { return 3; }
    public static int SC_IMAGE_LAYOUT_YPCBCR_8U_get() { return 4; }
    public static int SC_IMAGE_LAYOUT_YPCRCB_8U_get() { return 5; }
    public static int SC_IMAGE_LAYOUT_YUYV_8U_get() { return 6; }

    public static int SC_CHECKSUM_NONE_get() { return 0; }
    public static int SC_CHECKSUM_MOD_10_get() { return 1; }
    public static int SC_CHECKSUM_MOD_11_get() { return 2; }
    public static int SC_CHECKSUM_MOD_47_get() { return 4; }
    public static int SC_CHECKSUM_MOD_43_get() { return 8; }
    public static int SC_CHECKSUM_MOD_103_get() { return 16; }
    public static int SC_CHECKSUM_MOD_1010_get() { return 32; }
    public static int SC_CHECKSUM_MOD_1110_get() { return 64; }

    public static int SC_FOCUS_RANGE_NEAR_get() { return 1; }
    public static int SC_FOCUS_RANGE_FAR_get() { return 2; }
    public static int SC_FOCUS_RANGE_FULL_get() { return 3; }

    public static int SC_FOCUS_TRIGGER_NONE_get() { return 0; }
    public static int SC_FOCUS_TRIGGER_AT_POINT_get() { return 1; }
    public static int SC_FOCUS_TRIGGER_CONTINUOUS_get() { return 2; }

    public static int SC_SYMBOLOGY_UNKNOWN_get() { return 0; }
    public static int SC_SYMBOLOGY_EAN13_get() { return 1; }
    public static int SC_SYMBOLOGY_EAN8_get() { return 1 << 1; }
    public static int SC_SYMBOLOGY_UPCA_get() { return 1 << 2; }
    public static int SC_SYMBOLOGY_UPCE_get() { return 1 << 3; }
    public static int SC_SYMBOLOGY_CODE128_get() { return 1 << 4; }
    public static int SC_SYMBOLOGY_CODE39_get() { return 1 << 5; }
    public static int SC_SYMBOLOGY_CODE93_get() { return 1 << 6; }
    public static int SC_SYMBOLOGY_INTERLEAVED_2_OF_5_get() { return 1 << 7; }
    public static int SC_SYMBOLOGY_QR_get() { return 1 << 8; }
    public static int SC_SYMBOLOGY_DATA_MATRIX_get() { return 1 << 9; }
    public static int SC_SYMBOLOGY_PDF417_get() { return 1 << 10; }
    public static int SC_SYMBOLOGY_MSI_PLESSEY_get() { return 1 << 11; }
    public static int SC_SYMBOLOGY_GS1_DATABAR_get() { return 1 << 12; }
    public static int SC_SYMBOLOGY_GS1_DATABAR_EXPANDED_get() { return 1 << 13; }
    public static int SC_SYMBOLOGY_CODABAR_get() { return 1 << 14; }
    public static int SC_SYMBOLOGY_AZTEC_get() { return 1 << 15; }
    public static int SC_SYMBOLOGY_TWO_DIGIT_ADD_ON_get() { return 1 << 16; }
    public static int SC_SYMBOLOGY_FIVE_DIGIT_ADD_ON_get() { return 1 << 17; }
    public static int SC_SYMBOLOGY_MAXICODE_get() { return 1 << 18; }
    public static int SC_SYMBOLOGY_CODE11_get() { return 1 << 19; }
    public static int SC_SYMBOLOGY_GS1_DATABAR_LIMITED_get() { return 1 << 20; }
    public static int SC_SYMBOLOGY_CODE25_get() { return 1 << 21; }

    // ---- framework and licence ----

    public static String sc_get_framework_version() {
        // Always this fixed word, where the engine reports its actual version number.
        return "stand-in";
    }

    /** No licence is held, so its name is empty. */
    public static String sc_license_name() {
        return "";
    }

    public static String sc_context_status_flag_get_message(int status) {
        switch (status) {
            case 0: return "Unknown status.";
            case 1: return "Success.";
            case 3: return "The frame sequence has not been started.";
            case 4: return "The image data is not supported.";
            case 5: return "The image data is inconsistent.";
            case STATUS_LICENSE_INVALID: return "The license key is missing or invalid. No codes are recognized.";
            default: return "Internal error.";
        }
    }

    // ---- recognition context ----

    /** A recognition context. It is never licensed: the stand-in validates no key and holds none. */
    private static class Context {
    }

    private static class ProcessFrameResult {
        final int status;

        ProcessFrameResult(int status) {
            this.status = status;
        }
    }

    public static long sc_recognition_context_new_full(String key, String writableDirectory, String osName,
            String osVersion, String platform, String deviceModel, String appId, String deviceId, String style) {
        return put(new Context());
    }

    public static void sc_recognition_context_release(long context) {
        delete(context);
    }

    public static void sc_recognition_context_start_new_frame_sequence(long context) {
        get(context, Context.class);
    }

    public static void sc_recognition_context_end_frame_sequence(long context) {
        get(context, Context.class);
    }

    /** An unlicensed context processes no frame: the result carries the licence error. */
    public static long sc_recognition_context_process_frame(long context, long imageDescription, byte[] data) {
        get(context, Context.class);
        get(imageDescription, ImageDescription.class);
        return put(new ProcessFrameResult(STATUS_LICENSE_INVALID));
    }

    public static int ScProcessFrameResult_status_get(long result) {
        return get(result, ProcessFrameResult.class).status;
    }

    public static void delete_ScProcessFrameResult(long result) {
        delete(result);
    }

    public static void sc_recognition_context_report_camera_facing_direction(long context, int direction) {
        get(context, Context.class);
    }

    public static void sc_recognition_context_report_device_orientation(long context, int orientation) {
        get(context, Context.class);
    }

    public static void sc_recognition_context_set_device_name(long context, String name) {
        get(context, Context.class);
    }

    public static void sc_recognition_context_set_geographical_location(long context, float latitude, float longitude) {
        get(context, Context.class);
    }

    // ---- image description ----

    private static class ImageDescription {
        int width, height;
    }

    public static long sc_image_description_new() {
        return put(new ImageDescription());
    }

    public static void sc_image_description_release(long d) {
        delete(d);
    }

    public static int sc_image_description_get_width(long d) { return get(d, ImageDescription.class).width; }
    public static int sc_image_description_get_height(long d) { return get(d, ImageDescription.class).height; }
    public static void sc_image_description_set_width(long d, int v) { get(d, ImageDescription.class).width = v; }
    public static void sc_image_description_set_height(long d, int v) { get(d, ImageDescription.class).height = v; }
    /**
     * Layout, memory size and the plane offsets and row bytes are dropped after the handle check.
     * The engine needs them to read a frame's bytes; here only width and height are kept, and
     * process_frame never reads the data.
     */
    public static void sc_image_description_set_layout(long d, int v) { get(d, ImageDescription.class); }
    public static void sc_image_description_set_memory_size(long d, int v) { get(d, ImageDescription.class); }
    public static void sc_image_description_set_first_plane_offset(long d, int v) { get(d, ImageDescription.class); }
    public static void sc_image_description_set_first_plane_row_bytes(long d, int v) { get(d, ImageDescription.class); }
    public static void sc_image_description_set_second_plane_offset(long d, int v) { get(d, ImageDescription.class); }
    public static void sc_image_description_set_second_plane_row_bytes(long d, int v) { get(d, ImageDescription.class); }

    // ---- scanner settings ----

    /** Keeps the properties the app reads back; the other settings only steer recognition. */
    private static class ScannerSettings extends Counted {
        final Map<String, Integer> properties = new HashMap<>();
        final Map<Integer, Long> symbologySettings = new HashMap<>();
    }

    private static class SymbologySettings extends Counted {
    }

    public static long sc_barcode_scanner_settings_new_with_preset(int preset) {
        // The preset is ignored, so every preset gives the same empty settings, where the engine's
        // preset decides which symbologies and options start enabled.
        return put(new ScannerSettings());
    }

    public static long sc_barcode_scanner_settings_clone(long settings) {
        ScannerSettings copy = new ScannerSettings();
        copy.properties.putAll(get(settings, ScannerSettings.class).properties);
        return put(copy);
    }

    public static void sc_barcode_scanner_settings_release(long settings) {
        ScannerSettings s = get(settings, ScannerSettings.class);
        release(settings);
        if (!HANDLES.containsKey(settings)) {
            for (long symbology : s.symbologySettings.values()) {
                release(symbology);
            }
        }
    }

    /** An unset property reads as 0. */
    public static int sc_barcode_scanner_settings_get_property(long settings, String name) {
        Integer value = get(settings, ScannerSettings.class).properties.get(name);
        return value == null ? 0 : value;
    }

    public static void sc_barcode_scanner_settings_set_property(long settings, String name, int value) {
        get(settings, ScannerSettings.class).properties.put(name, value);
    }

    /** Returns a handle owned by the settings; callers retain it to keep it. */
    public static long sc_barcode_scanner_settings_get_symbology_settings(long settings, int symbology) {
        ScannerSettings s = get(settings, ScannerSettings.class);
        Long handle = s.symbologySettings.get(symbology);
        if (handle == null) {
            handle = put(new SymbologySettings());
            s.symbologySettings.put(symbology, handle);
        }
        return handle;
    }

    /**
     * The enabled flag is dropped, as are the direction hint, focus mode, code limit and scan area
     * handled below. Only their handles are checked: the engine applies each of them to
     * recognition, while here nothing records them or reads them back.
     */
    public static void sc_barcode_scanner_settings_set_symbology_enabled(long settings, int symbology, int enabled) {
        get(settings, ScannerSettings.class);
    }

    public static void sc_barcode_scanner_settings_set_code_direction_hint(long settings, int hint) {
        get(settings, ScannerSettings.class);
    }

    public static void sc_barcode_scanner_settings_set_focus_mode(long settings, int focusMode) {
        get(settings, ScannerSettings.class);
    }

    public static void sc_barcode_scanner_settings_set_max_number_of_codes_per_frame(long settings, int max) {
        get(settings, ScannerSettings.class);
    }

    public static void sc_barcode_scanner_settings_set_restricted_scan_area(long settings, long rectangle, long center, int mode) {
        get(settings, ScannerSettings.class);
        get(rectangle, RectangleF.class);
        get(center, PointF.class);
    }

    public static void sc_symbology_settings_retain(long settings) {
        retain(settings);
    }

    public static void sc_symbology_settings_release(long settings) {
        release(settings);
    }

    /**
     * Checksums, colour inversion and extensions are dropped after the handle check; the engine
     * applies them when decoding that symbology.
     */
    public static void sc_symbology_settings_set_checksums(long settings, int checksums) {
        get(settings, SymbologySettings.class);
    }

    public static void sc_symbology_settings_set_color_inverted_enabled(long settings, int enabled) {
        get(settings, SymbologySettings.class);
    }

    public static void sc_symbology_settings_set_extension_enabled(long settings, String extension, int enabled) {
        get(settings, SymbologySettings.class);
    }

    // ---- scanner, session, barcodes ----

    private static class Scanner extends Counted {
        final long session = put(new Session());
    }

    /** Holds the codes recognised since they were last taken: none, as no context is licensed. */
    private static class Session extends Counted {
    }

    private static class BarcodeArray {
        final List<Long> items = new ArrayList<>();
    }

    public static long sc_barcode_scanner_new_with_settings(long context, long settings) {
        get(context, Context.class);
        get(settings, ScannerSettings.class);
        return put(new Scanner());
    }

    public static void sc_barcode_scanner_release(long scanner) {
        Scanner s = get(scanner, Scanner.class);
        release(scanner);
        if (!HANDLES.containsKey(scanner)) {
            release(s.session);
        }
    }

    /**
     * Nothing is applied, and the scanner keeps no link to any settings. In the engine this
     * replaces the scanner's settings; here a later change alters no outcome, since no frame is
     * decoded.
     */
    public static void sc_barcode_scanner_apply_settings(long scanner, long settings) {
        get(scanner, Scanner.class);
        get(settings, ScannerSettings.class);
    }

    /** Returns the session owned by the scanner; callers retain it to keep it. */
    public static long sc_barcode_scanner_get_session(long scanner) {
        return get(scanner, Scanner.class).session;
    }

    public static void sc_barcode_scanner_session_retain(long session) {
        retain(session);
    }

    public static void sc_barcode_scanner_session_release(long session) {
        release(session);
    }

    public static void sc_barcode_scanner_session_clear(long session) {
        get(session, Session.class);
    }

    /** The codes recognised since the last call, as a new array that the caller releases. */
    public static long sc_barcode_scanner_session_get_newly_recognized_codes(long session) {
        get(session, Session.class);
        return put(new BarcodeArray());
    }

    public static long sc_barcode_array_get_size(long array) {
        return get(array, BarcodeArray.class).items.size();
    }

    public static long sc_barcode_array_get_item_at(long array, int index) {
        return get(array, BarcodeArray.class).items.get(index);
    }

    public static void sc_barcode_array_release(long array) {
        delete(array);
    }

    // No barcode object is ever made (no context is licensed), so every barcode handle is unknown.

    private static IllegalArgumentException noBarcode(long barcode) {
        return new IllegalArgumentException("no barcode with handle " + barcode);
    }

    public static void sc_barcode_retain(long barcode) { throw noBarcode(barcode); }
    public static void sc_barcode_release(long barcode) { throw noBarcode(barcode); }
    public static int sc_barcode_get_symbology(long barcode) { throw noBarcode(barcode); }
    public static int sc_barcode_get_data_length(long barcode) { throw noBarcode(barcode); }
    public static void sc_barcode_fill_data(long barcode, byte[] into) { throw noBarcode(barcode); }
    public static int sc_barcode_is_gs1_data_carrier(long barcode) { throw noBarcode(barcode); }
    public static int sc_barcode_is_recognized(long barcode) { throw noBarcode(barcode); }
    public static long sc_barcode_get_location(long barcode) { throw noBarcode(barcode); }
    public static long ScQuadrilateral_top_left_get(long q) { throw noBarcode(q); }
    public static long ScQuadrilateral_top_right_get(long q) { throw noBarcode(q); }
    public static long ScQuadrilateral_bottom_left_get(long q) { throw noBarcode(q); }
    public static long ScQuadrilateral_bottom_right_get(long q) { throw noBarcode(q); }
    public static void delete_ScQuadrilateral(long q) { throw noBarcode(q); }
    public static int ScPoint_x_get(long p) { throw noBarcode(p); }
    public static int ScPoint_y_get(long p) { throw noBarcode(p); }

    // ---- geometry ----

    private static class PointF {
        float x, y;
    }

    private static class SizeF {
        float width, height;
    }

    private static class RectangleF {
        final PointF position = new PointF();
        final SizeF size = new SizeF();
        final long positionHandle = put(position);
        final long sizeHandle = put(size);
    }

    public static long sc_point_f_make(float x, float y) {
        PointF p = new PointF();
        p.x = x;
        p.y = y;
        return put(p);
    }

    public static void delete_ScPoint(long p) {
        delete(p);
    }

    public static long sc_rectangle_f_make(float x, float y, float width, float height) {
        RectangleF r = new RectangleF();
        r.position.x = x;
        r.position.y = y;
        r.size.width = width;
        r.size.height = height;
        return put(r);
    }

    public static void delete_ScRectangleF(long r) {
        RectangleF rect = get(r, RectangleF.class);
        delete(rect.positionHandle);
        delete(rect.sizeHandle);
        delete(r);
    }

    public static long ScRectangleF_position_get(long r) { return get(r, RectangleF.class).positionHandle; }
    public static long ScRectangleF_size_get(long r) { return get(r, RectangleF.class).sizeHandle; }
    public static float ScPointF_x_get(long p) { return get(p, PointF.class).x; }
    public static float ScPointF_y_get(long p) { return get(p, PointF.class).y; }
    public static float ScSizeF_width_get(long s) { return get(s, SizeF.class).width; }
    public static float ScSizeF_height_get(long s) { return get(s, SizeF.class).height; }

    // ---- focus ----

    private static class FocusOptions {
        float autoFocusTriggerInterval;
        boolean focusAtPoint, requiresInitialManualFocus;
        int supportedFocusModes;
    }

    /**
     * Without an engine there is nothing to judge sharpness by, so the machine only passes on a
     * manual focus request (once, at the point asked for); otherwise its events hold no region.
     */
    private static class FocusStateMachine {
        final FocusOptions options;
        int range = SC_FOCUS_RANGE_FULL_get();
        float[] pendingPoint;

        FocusStateMachine(FocusOptions options) {
            this.options = options;
        }
    }

    private static class FocusEvent {
        final long rect;
        final int trigger, range;

        FocusEvent(long rect, int trigger, int range) {
            this.rect = rect;
            this.trigger = trigger;
            this.range = range;
        }
    }

    /** Side of the square focus region around a manual focus point, in normalised units. */
    private static final float FOCUS_AREA = 0.1f;

    public static long new_ScFocusOptions() {
        return put(new FocusOptions());
    }

    public static void delete_ScFocusOptions(long o) {
        delete(o);
    }

    public static void ScFocusOptions_auto_focus_trigger_interval_set(long o, float v) { get(o, FocusOptions.class).autoFocusTriggerInterval = v; }
    public static void ScFocusOptions_focus_at_point_set(long o, int v) { get(o, FocusOptions.class).focusAtPoint = v != 0; }
    public static void ScFocusOptions_requires_initial_manual_focus_set(long o, int v) { get(o, FocusOptions.class).requiresInitialManualFocus = v != 0; }
    public static void ScFocusOptions_supported_focus_modes_set(long o, int v) { get(o, FocusOptions.class).supportedFocusModes = v; }

    public static long sc_focus_state_machine_new(long options) {
        FocusOptions from = get(options, FocusOptions.class);
        FocusOptions copy = new FocusOptions();
        copy.autoFocusTriggerInterval = from.autoFocusTriggerInterval;
        copy.focusAtPoint = from.focusAtPoint;
        copy.requiresInitialManualFocus = from.requiresInitialManualFocus;
        copy.supportedFocusModes = from.supportedFocusModes;
        return put(new FocusStateMachine(copy));
    }

    public static void sc_focus_state_machine_release(long m) {
        delete(m);
    }

    public static void sc_focus_state_machine_set_focus_range(long m, int range, int fallbackRange) {
        get(m, FocusStateMachine.class).range = range;
    }

    public static void sc_focus_state_machine_manual_focus_at_xy(long m, float x, float y) {
        FocusStateMachine machine = get(m, FocusStateMachine.class);
        if (machine.options.focusAtPoint) {
            machine.pendingPoint = new float[] {x, y};
        }
    }

    public static long sc_focus_state_machine_update(long m) {
        FocusStateMachine machine = get(m, FocusStateMachine.class);
        float[] point = machine.pendingPoint;
        machine.pendingPoint = null;
        if (point == null) {
            return put(new FocusEvent(sc_rectangle_f_make(0, 0, 0, 0), SC_FOCUS_TRIGGER_NONE_get(), machine.range));
        }
        long rect = sc_rectangle_f_make(point[0] - FOCUS_AREA / 2, point[1] - FOCUS_AREA / 2, FOCUS_AREA, FOCUS_AREA);
        return put(new FocusEvent(rect, SC_FOCUS_TRIGGER_AT_POINT_get(), machine.range));
    }

    public static long ScFocusEvent_rect_get(long e) { return get(e, FocusEvent.class).rect; }
    public static int ScFocusEvent_trigger_get(long e) { return get(e, FocusEvent.class).trigger; }
    public static int ScFocusEvent_range_get(long e) { return get(e, FocusEvent.class).range; }

    public static void delete_ScFocusEvent(long e) {
        delete_ScRectangleF(get(e, FocusEvent.class).rect);
        delete(e);
    }
}
