/*
 * Runs the scanning screen for the "nativeBarcode" key on the layout's DecoratedBarcodeView,
 * driven by a ScannerCaptureHandler. The handler is configured from a ZXing scan intent and starts
 * decoding inside createContentView. A floating button toggles the torch, and the view's torch
 * listener switches the button icon. Each decoded code is mapped to a BarcodeFormat2 and
 * submitted, and then scanning is paused. Content with barAtlanticScan enabled sends QR codes
 * accepted by isStoreUrl to a URL built from its first action and rejects every other code with a
 * dialog.
 */
package it.galrivex.mobile.ecommerce.fragment.scanner;

import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.AbstractScannerFragment;

import java.util.ArrayList;

import javax.inject.Inject;

@Navigation.Factory("nativeBarcode")
public class EcommerceZXingScannerFragment extends AbstractScannerFragment implements DecoratedBarcodeView.TorchListener, ScannerCaptureHandler.ScanCallback{

    /**
     * The handler is created in createContentView and then called on pause, destroy and state
     * saving, and from the error dialogs' button.
     */
    private ScannerCaptureHandler zxingController;
    private DecoratedBarcodeView barcodeView;
    private FloatingActionButton scanButton;

    @Inject
    protected DialogFactory dialogBuilder;

    private ISirenAction barAtlanticAction;
    private String scanErrorTitle;
    private String scanErrorDetail;
    private String scanErrorButton;

    @Inject
    SharedPreferences sharedPreferences;

    protected void animateScanButton(boolean show) {

        if (show) {
            scanButton.setVisibility(View.VISIBLE);
            scanButton.setTranslationX(300.0F);
            scanButton.animate()
                    .setDuration(1000L)
                    .setStartDelay(900L)
                    .translationX(0)
                    .setInterpolator(new DecelerateInterpolator());
        } else {
            scanButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTorchOn() {
        scanButton.setImageResource(DrawableResources.torchOnIcon);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.zxingScannerFragment, container, false);

        barcodeView = view.findViewById(ResourceIds.zxingBarcodeView);
        // This registration is what updates the button icon, because onTorchToggled only switches
        // the torch.
        barcodeView.setTorchListener(this);

        scanButton = view.findViewById(ResourceIds.zxingScanButton);
        scanButton.setOnClickListener(new FlashToggleListener(this, false));

        // This call must come after barcodeView is found, because onTorchToggled calls it.
        onTorchToggled(false);
        animateScanButton(false);

        zxingController = new ScannerCaptureHandler(getEcommerceActivity(), this, barcodeView);

        // Only ZXing's one-dimensional types and QR codes are decoded.
        ArrayList<String> allowedFormats = new ArrayList<>();
        allowedFormats.addAll(IntentIntegrator.ONE_D_CODE_TYPES);
        allowedFormats.add(IntentIntegrator.QR_CODE);

        // The intent only carries options into the handler and is never started. Orientation stays
        // unlocked and the beep is off.
        Intent zxingOptions = IntentIntegrator.forSupportFragment(this)
                .setDesiredBarcodeFormats(allowedFormats)
                .setOrientationLocked(false)
                .setBeepEnabled(false)
                .createScanIntent();

        // The handler is set up from the intent and any saved state, and decoding begins at once,
        // before any permission result arrives.
        zxingController.initializeFromIntent(zxingOptions, savedInstanceState);
        zxingController.decode();
        zxingController.onResume();

        return view;
    }

    @Override
    public void onCancelled() {
        // The message is a fixed English text, and scanning is not restarted here.
        Toast.makeText(getContext(), "Error while scanning barcode", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEntityLoaded(INavigableEntity parent, ISirenEntity content) {
        super.onEntityLoaded(parent, content);
        // A null or empty property map keeps the values stored by earlier loads. Only the exact
        // string "true" enables the barAtlanticScan mode.
        if (content.getPropertiesAsMap() != null && !content.getPropertiesAsMap().isEmpty()) {
            String barAtlanticScan = content.getPropertiesAsMap().get("barAtlanticScan");
            if (!StringUtils.isNullOrEmpty(barAtlanticScan) && barAtlanticScan.equals("true")) {
                barAtlanticAction = CollectionUtils.getFirstOrNull(content.getActions());
            }
            scanErrorTitle = content.getPropertiesAsMap().get("scanErrorTitle");
            scanErrorDetail = content.getPropertiesAsMap().get("scanErrorDetail");
            scanErrorButton = content.getPropertiesAsMap().get("scanErrorButton");
        }
    }

    @Override
    public void onBarcodeScanned(String format, String code) {
        // Only "CODE_39" and "QR_CODE" are mapped, and anything else, null included, becomes
        // EAN_13. For example, "UPC_A" gives EAN_13.
        BarcodeFormat2 f = BarcodeFormat2.EAN_13;
        if (format != null && format.equals("CODE_39")) {
            f = BarcodeFormat2.CODE_39;
        } else if (format != null && format.equals("QR_CODE")) {
            f = BarcodeFormat2.QR_CODE;
        }
        submitBarcode(f, code);
        // The pause follows submitBarcode, and an error dialog's button runs later to resume the
        // handler.
        zxingController.pauseScanning();
    }

    @Override
    public void onTorchOff() {
        scanButton.setImageResource(DrawableResources.torchOffIcon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        zxingController.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        zxingController.onPause();
        animateScanButton(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The handler writes its state before the base class does, and initializeFromIntent reads
        // it back from savedInstanceState.
        zxingController.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void submitBarcode(BarcodeFormat2 format, String code) {
        // With barAtlanticAction set, only QR codes accepted by isStoreUrl go further, and every
        // other code shows the error dialog. With no action set, the base class handles every
        // code.
        if (format == BarcodeFormat2.QR_CODE) {
            if (barAtlanticAction != null) {
                CommonBaseActivity activity = ((CommonBaseActivity) getEcommerceActivity());
                if (!isStoreUrl(code)) {
                    showErrorDialog(scanErrorTitle, scanErrorDetail, scanErrorButton, (dialog, which) -> {
                        zxingController.onResume();
                    });
                    return;
                }
                // With a null activity, or an empty built URL, the code is dropped and scanning
                // stays paused.
                if (activity != null) {

                    String url = buildCodeUrl(barAtlanticAction.getHref(), code);
                    if(url != null && !StringUtils.isNullOrEmpty(url)) {
                        // Remember the table number carried by the scanned code
                        String tableNumber = extractUrlParam("tableNumber", code);
                        if (tableNumber != null && !StringUtils.isNullOrEmpty(tableNumber)) {
                            sharedPreferences.edit().putString("X-BarAtlantic-Table", tableNumber).apply();
                        }
                        SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
                                .strategy(INavigableEntity.Strategy.NONE)
                                .navigableComponent(ISirenAction.Builder.builder().href(url).type(barAtlanticAction.getType()).method(barAtlanticAction.getMethod()).build())
                                .kind(activity.getForegroundTag()).build();

                        activity.getSirenNavigator().navigate(request);
                    }
                }
            } else {
                super.submitBarcode(format, code);
            }
        } else {
            if (barAtlanticAction != null) {
                showErrorDialog(scanErrorTitle, scanErrorDetail, scanErrorButton, (dialog, which) -> {
                    zxingController.onResume();
                });
            } else {
                super.submitBarcode(format, code);
            }
        }
    }

    @Override
    protected String normalizeCode(BarcodeFormat2 format, String code) {
        // A QR code accepted by isStoreUrl keeps its raw text, and every other code, including a
        // null one, uses the base normalization.
        if (code != null && isStoreUrl(code) && format == BarcodeFormat2.QR_CODE) {
            return code;
        } else {
            return super.normalizeCode(format, code);
        }
    }

    @Override
    protected void onTorchToggled(boolean checked) {
        if (checked) {
            // The view then calls onTorchOn or onTorchOff through the registered listener, which
            // updates the icon.
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }
    }

    @Override
    protected void onPermissionGranted() {
        // Decoding resumes and the torch button slides in.
        zxingController.resumeScanning();
        animateScanButton(true);
    }
}
