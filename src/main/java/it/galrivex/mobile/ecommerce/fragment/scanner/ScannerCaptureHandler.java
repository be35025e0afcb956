/*
 * Adapts the ZXing embedded CaptureManager so a host can use it without ending its activity.
 * Decoded results, timeouts and cancellation all go to a ScanCallback. The caller pauses and
 * resumes scanning through the same DecoratedBarcodeView that was given to the base class.
 */
package it.galrivex.mobile.ecommerce.fragment.scanner;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScannerCaptureHandler extends CaptureManager {

    private final ScanCallback listener;
    private final DecoratedBarcodeView barcodeView;

    public ScannerCaptureHandler(Activity activity, ScanCallback listener,  DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.listener = listener;
        this.barcodeView = barcodeView;
    }

    @Override
    protected void closeAndFinish() {
        // Reports a cancel to the listener in place of the base behaviour, which closes the
        // activity.
        listener.onCancelled();
    }

    @Override
    protected void lockOrientation() {

    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        // The format is the enum constant's name, for example "QR_CODE", and the value is the
        // decoded text.
        String barcodeFormat = rawResult.getBarcodeFormat().name();
        String barcodeValue = rawResult.getResult().getText();
        listener.onBarcodeScanned(barcodeFormat, barcodeValue);
    }

    // Reports an empty scan result
    @Override
    protected void returnResultTimeout() {
        listener.onBarcodeScanned("","");
    }

    public void pauseScanning()  {
        barcodeView.pause();
    }

    // Restarts the camera and waits for the next single scan.
    public void resumeScanning() {
        // onResume runs first so the camera is open before a new decode is requested.
        onResume();
        decode();
    }

    public interface ScanCallback {
        void onCancelled();

        void onBarcodeScanned(String type, String value);
    }
}
