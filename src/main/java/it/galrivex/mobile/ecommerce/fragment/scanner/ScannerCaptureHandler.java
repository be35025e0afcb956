package it.galrivex.mobile.ecommerce.fragment.scanner;

import android.app.Activity;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.b_2;

public class ScannerCaptureHandler extends b_2 {

    private final ScanCallback listener;
    private final DecoratedBarcodeView barcodeView;

    public ScannerCaptureHandler(Activity activity, ScanCallback listener,  DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.listener = listener;
        this.barcodeView = barcodeView;
    }

    @Override
    protected void i() {
        listener.onCancelled();
    }

    @Override
    protected void m() {

    }

    @Override
    protected void u(t0.b_2 rawResult) {
        String barcodeFormat = rawResult.a().name();
        String barcodeValue = rawResult.d().getText();
        listener.onBarcodeScanned(barcodeFormat, barcodeValue);
    }

    // Reports an empty scan result
    @Override
    protected void v() {
        listener.onBarcodeScanned("","");
    }

    public void pauseScanning()  {
        barcodeView.h();
    }

    public interface ScanCallback {
        void onCancelled();

        void onBarcodeScanned(String type, String value);
    }
}
