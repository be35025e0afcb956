/*
 * Receives a finished barcode scan as two strings.
 */
package barcode;

public interface ResultCallback {
    void onBarcodeResult(String str, String str2);
}
