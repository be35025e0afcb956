/*
 * Lists 22 barcode symbologies, each tagged with its own power of two from 1 to 2097152, so each
 * format sits in a separate bit.
 */
package barcode;

public enum BarcodeFormat2 {
    EAN13(1),
    UPC12(2),
    UPCE(4),
    CODE39(8),
    PDF417(16),
    DATAMATRIX(32),
    QR(64),
    ITF(128),
    CODE128(256),
    CODE93(512),
    MSI_PLESSEY(1024),
    GS1_DATABAR(2048),
    GS1_DATABAR_EXPANDED(4096),
    CODABAR(8192),
    EAN8(16384),
    AZTEC(32768),
    TWO_DIGIT_ADD_ON(65536),
    FIVE_DIGIT_ADD_ON(131072),
    CODE11(262144),
    MAXICODE(524288),
    GS1_DATABAR_LIMITED(1048576),
    CODE25(2097152);
    
    /**
     * Bit flag for this format; for example EAN13 and QR OR-ed together give 1 | 64 = 65.
     */
    private int value;

    private BarcodeFormat2(int value2) {
        this.value = value2;
    }
}
