/*
 * Wraps one barcode that is either backed by a native handle or built from a symbology and text,
 * and every getter branches on whether handle is 0. Native-backed instances come from
 * ScannerSession, which retains the native barcode before wrapping it, so release here drops that
 * reference. Value-built instances pass handle 0 to NativeObject and answer from the stored
 * symbology and data fields instead. The symbology constants are read from the native library when
 * the class is initialized.
 */
package barcode.engine;

import android.graphics.Point;

import com.scandit.recognition.Native;

public final class Barcode extends NativeObject {
    /**
     * Each constant is fetched from the native binding at class initialization, so its numeric
     * value is whatever the native library reports.
     */
    public static final int SYMBOLOGY_UNKNOWN = Native.SC_SYMBOLOGY_UNKNOWN_get();
    public static final int SYMBOLOGY_EAN13 = Native.SC_SYMBOLOGY_EAN13_get();
    public static final int SYMBOLOGY_EAN8 = Native.SC_SYMBOLOGY_EAN8_get();
    public static final int SYMBOLOGY_UPCA = Native.SC_SYMBOLOGY_UPCA_get();
    public static final int SYMBOLOGY_UPCE = Native.SC_SYMBOLOGY_UPCE_get();
    public static final int SYMBOLOGY_CODE128 = Native.SC_SYMBOLOGY_CODE128_get();
    public static final int SYMBOLOGY_CODE11 = Native.SC_SYMBOLOGY_CODE11_get();
    public static final int SYMBOLOGY_CODE25 = Native.SC_SYMBOLOGY_CODE25_get();
    public static final int SYMBOLOGY_CODE39 = Native.SC_SYMBOLOGY_CODE39_get();
    public static final int SYMBOLOGY_CODE93 = Native.SC_SYMBOLOGY_CODE93_get();
    public static final int SYMBOLOGY_INTERLEAVED_2_OF_5 = Native.SC_SYMBOLOGY_INTERLEAVED_2_OF_5_get();
    public static final int SYMBOLOGY_QR = Native.SC_SYMBOLOGY_QR_get();
    public static final int SYMBOLOGY_DATA_MATRIX = Native.SC_SYMBOLOGY_DATA_MATRIX_get();
    public static final int SYMBOLOGY_PDF417 = Native.SC_SYMBOLOGY_PDF417_get();
    public static final int SYMBOLOGY_MSI_PLESSEY = Native.SC_SYMBOLOGY_MSI_PLESSEY_get();
    public static final int SYMBOLOGY_GS1_DATABAR = Native.SC_SYMBOLOGY_GS1_DATABAR_get();
    public static final int SYMBOLOGY_GS1_DATABAR_EXPANDED = Native.SC_SYMBOLOGY_GS1_DATABAR_EXPANDED_get();
    public static final int SYMBOLOGY_GS1_DATABAR_LIMITED = Native.SC_SYMBOLOGY_GS1_DATABAR_LIMITED_get();
    public static final int SYMBOLOGY_CODABAR = Native.SC_SYMBOLOGY_CODABAR_get();
    public static final int SYMBOLOGY_AZTEC = Native.SC_SYMBOLOGY_AZTEC_get();
    public static final int SYMBOLOGY_MAXICODE = Native.SC_SYMBOLOGY_MAXICODE_get();
    public static final int SYMBOLOGY_TWO_DIGIT_ADD_ON = Native.SC_SYMBOLOGY_TWO_DIGIT_ADD_ON_get();
    public static final int SYMBOLOGY_FIVE_DIGIT_ADD_ON = Native.SC_SYMBOLOGY_FIVE_DIGIT_ADD_ON_get();

    /**
     * These fields are read only while handle is 0. After dispose sets handle to 0, a
     * native-backed barcode also falls back to them, so getText returns null and getSymbology
     * returns SYMBOLOGY_UNKNOWN.
     */
    private int symbology;
    private String data;

    /**
     * Holds every symbology constant above except SYMBOLOGY_UNKNOWN, 22 entries in all, with
     * CODE11 listed before CODE128.
     */
    public static final int[] SYMBOLOGIES = new int[] {
            SYMBOLOGY_EAN13,
            SYMBOLOGY_EAN8,
            SYMBOLOGY_UPCA,
            SYMBOLOGY_UPCE,
            SYMBOLOGY_CODE11,
            SYMBOLOGY_CODE128,
            SYMBOLOGY_CODE25,
            SYMBOLOGY_CODE39,
            SYMBOLOGY_CODE93,
            SYMBOLOGY_INTERLEAVED_2_OF_5,
            SYMBOLOGY_QR,
            SYMBOLOGY_DATA_MATRIX,
            SYMBOLOGY_PDF417,
            SYMBOLOGY_MSI_PLESSEY,
            SYMBOLOGY_GS1_DATABAR,
            SYMBOLOGY_GS1_DATABAR_EXPANDED,
            SYMBOLOGY_GS1_DATABAR_LIMITED,
            SYMBOLOGY_CODABAR,
            SYMBOLOGY_AZTEC,
            SYMBOLOGY_MAXICODE,
            SYMBOLOGY_TWO_DIGIT_ADD_ON,
            SYMBOLOGY_FIVE_DIGIT_ADD_ON
    };

    /**
     * Leaves the fallback fields empty, because while the handle is nonzero every getter reads
     * from native code.
     */
    Barcode(long handle) {
        super(handle);
        data = null;
        symbology = SYMBOLOGY_UNKNOWN;
    }

    public Barcode(int symbology, String data) {
        super(0);
        this.symbology = symbology;
        this.data = data;
    }

    /**
     * Copies the x and y of the native point at address point into the given Java Point,
     * overwriting its fields.
     */
    private void readPoint(long point, Point p) {
        p.x = Native.ScPoint_x_get(point);
        p.y = Native.ScPoint_y_get(point);
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_release(handle);
    }

    public String getText() {
        if (handle == 0) return data;
        // new String(byte[]) decodes with the platform default charset and replaces byte sequences
        // that charset cannot decode.
        byte[] data = getData();
        return new String(data);
    }

    public Quadrilateral getLocation() {
        Quadrilateral quad = new Quadrilateral();
        // A value-built barcode gets a quadrilateral whose four corners all stay at (0, 0).
        if (handle == 0) {
            return quad;
        }

        // The native location is a separate object. Its corners are copied first and it is deleted
        // afterwards, so the returned Quadrilateral holds no native memory.
        long loc = Native.sc_barcode_get_location(handle);
        long topLeft = Native.ScQuadrilateral_top_left_get(loc);
        long topRight = Native.ScQuadrilateral_top_right_get(loc);
        long bottomLeft = Native.ScQuadrilateral_bottom_left_get(loc);
        long bottomRight = Native.ScQuadrilateral_bottom_right_get(loc);

        readPoint(topLeft, quad.topLeft);
        readPoint(topRight, quad.topRight);
        readPoint(bottomLeft, quad.bottomLeft);
        readPoint(bottomRight, quad.bottomRight);

        Native.delete_ScQuadrilateral(loc);
        return quad;
    }

    public byte[] getData() {
        // Value-built barcodes encode the stored text with the platform default charset, so data
        // must not be null here. Native ones allocate an array of the reported length and let the
        // native call fill it.
        if (handle == 0) return data.getBytes();
        byte[] bytes = new byte[Native.sc_barcode_get_data_length(handle)];
        Native.sc_barcode_fill_data(handle, bytes);
        return bytes;
    }

    public int getSymbology() {
        if (handle == 0) return symbology;
        return Native.sc_barcode_get_symbology(handle);
    }

    public boolean isGs1DataCarrier() {
        if (handle == 0) return false;
        // A native int above 0 means true, and a value-built barcode reports false here.
        return Native.sc_barcode_is_gs1_data_carrier(handle) > 0;
    }

    public boolean isRecognized() {
        // Value-built barcodes always count as recognized.
        if (handle == 0) return true;
        return Native.sc_barcode_is_recognized(handle) > 0;
    }
}
