/*
 * Wraps a recognized barcode from the native engine and turns numeric symbology codes into display
 * names. The static name lookup needs no instance, while the instance methods forward to the
 * wrapped barcode, so the barcode passed to the constructor must not be null before they are
 * called.
 */
package app.engine;

import barcode.engine.Barcode;
import barcode.engine.Quadrilateral;

public class BarcodeResult {
    Barcode barcode;

    public BarcodeResult(Barcode barcode) {
        this.barcode = barcode;
    }
    /**
     * Compares the code against each engine constant in turn; the composite flag only changes the
     * name for CODE128, QR and DATA_MATRIX (CODE128 with composite true gives "GS1-128"). Any code
     * not listed, including the engine's unknown value, falls through to "UNKNOWN".
     */
    public static String symbologyName(int symbology, boolean composite) {
        if (symbology == Barcode.SYMBOLOGY_EAN13)
            return "EAN13";
        if (symbology == Barcode.SYMBOLOGY_EAN8)
            return "EAN8";
        // UPC-A is reported as "UPC12", matching the enum constant that SymbologyMapper maps to
        // SYMBOLOGY_UPCA.
        if (symbology == Barcode.SYMBOLOGY_UPCA)
            return "UPC12";
        if (symbology == Barcode.SYMBOLOGY_UPCE)
            return "UPCE";
        if (symbology == Barcode.SYMBOLOGY_CODE11)
            return "CODE11";
        if (symbology == Barcode.SYMBOLOGY_CODE128)
            return composite ? "GS1-128" : "CODE128";
        if (symbology == Barcode.SYMBOLOGY_CODE25)
            return "CODE25";
        if (symbology == Barcode.SYMBOLOGY_CODE39)
            return "CODE39";
        if (symbology == Barcode.SYMBOLOGY_CODE93)
            return "CODE93";
        if (symbology == Barcode.SYMBOLOGY_INTERLEAVED_2_OF_5)
            return "ITF";
        if (symbology == Barcode.SYMBOLOGY_QR)
            return composite ? "GS1-QR" : "QR";
        if (symbology == Barcode.SYMBOLOGY_DATA_MATRIX)
            return composite ? "GS1-DATAMATRIX" : "DATAMATRIX";
        if (symbology == Barcode.SYMBOLOGY_MSI_PLESSEY)
            return "MSI";
        if (symbology == Barcode.SYMBOLOGY_PDF417)
            return "PDF417";
        if (symbology == Barcode.SYMBOLOGY_GS1_DATABAR)
            return "GS1-DATABAR";
        if (symbology == Barcode.SYMBOLOGY_GS1_DATABAR_EXPANDED)
            return "GS1-DATABAR-EXPANDED";
        if (symbology == Barcode.SYMBOLOGY_GS1_DATABAR_LIMITED)
            return "GS1-DATABAR-LIMITED";
        if (symbology == Barcode.SYMBOLOGY_CODABAR)
            return "CODABAR";
        if (symbology == Barcode.SYMBOLOGY_AZTEC)
            return "AZTEC";
        if (symbology == Barcode.SYMBOLOGY_MAXICODE)
            return "MAXICODE";
        if (symbology == Barcode.SYMBOLOGY_TWO_DIGIT_ADD_ON)
            return "TWO-DIGIT-ADD-ON";
        if (symbology == Barcode.SYMBOLOGY_FIVE_DIGIT_ADD_ON)
            return "FIVE-DIGIT-ADD-ON";
        return "UNKNOWN";
    }
    public Quadrilateral getLocation() {
        return barcode.getLocation();
    }
    public boolean isComposite() {
        return barcode.isRecognized();
    }
}
