/*
 * Wraps a native scanner session and turns native barcode arrays into lists of Barcode wrappers. A
 * weak-reference map from native handle to wrapper maps the same native barcode to the same
 * Barcode object for as long as that object stays reachable. References the garbage collector
 * clears are queued and purged at the start of each conversion. Each newly created wrapper retains
 * its native barcode, so the barcodes stay valid after takeNewlyRecognized releases the array.
 */
package barcode.engine;

import com.scandit.recognition.Native;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScannerSession extends NativeObject {
    private static class TrackedBarcode extends WeakReference {
        /**
         * Copied at construction because the referent is already cleared by the time the reference
         * is polled from the queue.
         */
        private long handle;

        private TrackedBarcode(Barcode referent,
                               ReferenceQueue q) {
            super(referent, q);
            handle = referent.getHandle();
        }

        private long getHandle() {
            return handle;
        }
    }

    /**
     * Keys are autoboxed Long handles on put, get and remove alike, so lookups match by value.
     */
    private HashMap trackedBarcodes = new HashMap();
    private ReferenceQueue queue = new ReferenceQueue();

    ScannerSession(long handle) {
        super(handle);
        Native.sc_barcode_scanner_session_retain(handle);
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_scanner_session_release(handle);
    }

    private void purgeCleared() {
        TrackedBarcode trackedBarcode;
        while ((trackedBarcode = (TrackedBarcode) queue.poll()) != null) {
            long handle = trackedBarcode.getHandle();
            trackedBarcodes.remove(handle);
        }
    }

    public void clear() {
        Native.sc_barcode_scanner_session_clear(handle);
    }

    public List barcodesFromArray(long barcodeArrayHandle) {
        purgeCleared();

        List result = new ArrayList();
        int size = (int) Native.sc_barcode_array_get_size(barcodeArrayHandle);
        for (int i = 0; i < size; i++) {
            long barcodeHandle = Native.sc_barcode_array_get_item_at(barcodeArrayHandle, i);
            TrackedBarcode trackedBarcode = (TrackedBarcode) trackedBarcodes.get(barcodeHandle);
            Barcode barcode = null;
            if (trackedBarcode != null) {
                barcode = (Barcode) trackedBarcode.get();
            }
            if (barcode == null) {
                Native.sc_barcode_retain(barcodeHandle);
                barcode = new Barcode(barcodeHandle);
                trackedBarcodes.put(barcodeHandle, new TrackedBarcode(barcode, queue));
            }
            result.add(barcode);
        }
        return result;
    }

    public List takeNewlyRecognized() {
        long result = 0;
        try {
            result = Native.sc_barcode_scanner_session_get_newly_recognized_codes(handle);
            return barcodesFromArray(result);
        } finally {
            // The array is released in all cases, and the wrapped barcodes keep their own
            // references.
            Native.sc_barcode_array_release(result);
        }
    }
}
