package app.engine;

import barcode.BarcodeFormat2;
import barcode.engine.Barcode;

/**
 * Maps the public barcode format enum to the native engine's symbology codes, roughly the reverse
 * of BarcodeResult.symbologyName. For example UPC12 becomes SYMBOLOGY_UPCA, which symbologyName
 * turns back into "UPC12".
 */
public class SymbologyMapper {
    public static int toNativeSymbology(BarcodeFormat2 symbology) {
        // Switching on a null enum value throws NullPointerException, so callers must pass a
        // non-null format.
        switch (symbology) {
            case EAN13:
                return Barcode.SYMBOLOGY_EAN13;
            case UPC12:
                return Barcode.SYMBOLOGY_UPCA;
            case UPCE:
                return Barcode.SYMBOLOGY_UPCE;
            case CODE39:
                return Barcode.SYMBOLOGY_CODE39;
            case PDF417:
                return Barcode.SYMBOLOGY_PDF417;
            case DATAMATRIX:
                return Barcode.SYMBOLOGY_DATA_MATRIX;
            case QR:
                return Barcode.SYMBOLOGY_QR;
            case ITF:
                return Barcode.SYMBOLOGY_INTERLEAVED_2_OF_5;
            case CODE11:
                return Barcode.SYMBOLOGY_CODE11;
            case CODE128:
                return Barcode.SYMBOLOGY_CODE128;
            case CODE25:
                return Barcode.SYMBOLOGY_CODE25;
            case CODE93:
                return Barcode.SYMBOLOGY_CODE93;
            case MSI_PLESSEY:
                return Barcode.SYMBOLOGY_MSI_PLESSEY;
            case GS1_DATABAR:
                return Barcode.SYMBOLOGY_GS1_DATABAR;
            case GS1_DATABAR_EXPANDED:
                return Barcode.SYMBOLOGY_GS1_DATABAR_EXPANDED;
            case GS1_DATABAR_LIMITED:
                return Barcode.SYMBOLOGY_GS1_DATABAR_LIMITED;
            case CODABAR:
                return Barcode.SYMBOLOGY_CODABAR;
            case EAN8:
                return Barcode.SYMBOLOGY_EAN8;
            case AZTEC:
                return Barcode.SYMBOLOGY_AZTEC;
            case MAXICODE:
                return Barcode.SYMBOLOGY_MAXICODE;
            case TWO_DIGIT_ADD_ON:
                return Barcode.SYMBOLOGY_TWO_DIGIT_ADD_ON;
            case FIVE_DIGIT_ADD_ON:
                return Barcode.SYMBOLOGY_FIVE_DIGIT_ADD_ON;
            // Any enum constant not listed above maps to the unknown code, which symbologyName
            // reports as "UNKNOWN".
            default:
                // Unknown or unsupported symbology
                return Barcode.SYMBOLOGY_UNKNOWN;
        }
    }

}
