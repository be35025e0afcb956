/*
 * Runs the scanning screen for the "barcode" key on an ActivityScanView, which is created in code
 * and placed in the layout's container, with a floating button that toggles the torch. Scanning
 * starts in onPermissionGranted, which is reached from three places: a granted permission result,
 * any entity error, or showMessage when a pending barcode action meets a message equal to the
 * host's foreground tag. Each decoded code stops the scanner, is mapped to a BarcodeFormat2 and
 * goes to submitBarcode. That method hands the code to the base class, or, when loaded content has
 * enabled barAtlanticScan, checks it, stores a table number and navigates to a URL built from the
 * content's first action.
 */
package it.galrivex.mobile.ecommerce.fragment.scanner;

import barcode.ResultCallback;
import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.scanner.ActivityScanView;
import app.scanner.ScannerWrapper;
import barcode.ScannerSettings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.fragment.AbstractScannerFragment;

import javax.inject.Inject;

@Navigation.Factory("barcode")
public class EcommerceScanditScannerFragment extends AbstractScannerFragment implements DecoratedBarcodeView.TorchListener, ResultCallback {

    @Inject
    AppBuildConfig buildConfig;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    protected DialogFactory dialogBuilder;

    private FloatingActionButton scanButton;
    private ScannerSettings scannerSettings;
    private ActivityScanView scannerView;
    /**
     * Set when the entity shown equals the base class's barcode action, and cleared whenever
     * onPermissionGranted starts scanning.
     */
    private boolean scanPending;
    /**
     * Holds the first action of loaded content whose barAtlanticScan property is exactly "true".
     * Nothing here resets it, so once set it keeps submitBarcode off the base-class path.
     */
    private ISirenAction barAtlanticAction;
    /**
     * These dialog texts are overwritten on each load with a non-empty property map, and become
     * null when a key is absent from that map.
     */
    private String scanErrorTitle;
    private String scanErrorDetail;
    private String scanErrorButton;

    @Override
    public void showEntity(INavigableEntity entity, String tag) {
        super.showEntity(entity, tag);
        if (entity.equals(getBarcodeAction())) {
            scanPending = true;
        }

    }

    /**
     * Stopping first means each scan yields one result. Only the error dialogs in submitBarcode
     * restart scanning, from their button, and every other path leaves it stopped.
     */
    protected void onCodeScanned(BarcodeFormat2 format, final String code) {
        if (scannerView != null) {
            scannerView.stopScanning();
        }
        submitBarcode(format, code);
    }

    @Override
    public void onTorchOn() {
        scanButton.setImageResource(DrawableResources.torchOnIcon);
    }

    protected void animateScanButton(boolean show) {
        if (show) {
            scanButton.setVisibility(View.VISIBLE);
            // The button starts 300 pixels to the right, then waits 900 ms and slides back over
            // 1000 ms, slowing as it arrives. Hiding is immediate.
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

    protected void applyScanState(ScannerWrapper settings) {
        if (scannerView != null) {
            scannerView.getOverlayView().setCallback(this);

            // onPermissionGranted always passes null, so scanning starts through startScanning
            // without settings.
            if (settings != null) {
                scannerView.startScanningWithSettings(settings);
            } else {
                scannerView.startScanning();
            }

            animateScanButton(true);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.scanditScannerFragment, container, false);
        String apiKey = buildConfig.getValue("SCANDIT_KEY");
        scannerView = new ActivityScanView(getActivity(), apiKey, 0);
        scannerView.setQrEnabled(true);
        scannerView.setDataMatrixEnabled(false);
        // The overlay view is also the ScannerSettings object: beep is off, vibration on, torch
        // off, and no logo is drawn.
        scannerSettings = scannerView.getOverlayView();
        scannerSettings.setBeepEnabled(false);
        scannerSettings.setVibrateEnabled(true);
        scannerSettings.setTorchEnabled(false);
        scannerSettings.putSetting("drawLogo", Boolean.FALSE);

        FrameLayout scannerViewContainer = view.findViewById(ResourceIds.scanditScannerContainer);
        // Index 0 draws the scanner beneath the container's other children.
        scannerViewContainer.addView(scannerView, 0);

        scanButton = view.findViewById(ResourceIds.scanditScanButton);
        scanButton.setOnClickListener(new FlashToggleListener(this, false));
        // This call must follow the assignment of scannerView and scanButton, because
        // onTorchToggled uses both.
        onTorchToggled(false);

        animateScanButton(false);

        getContextToolbar().setVisibility(View.GONE);
        getSearchbar().setVisibility(View.GONE);

        return view;
    }

    @Override
    public void showMessage(String content) {
        super.showMessage(content);

        CommonBaseActivity activity = getHostActivity();
        // A null host, no pending action, or a message that differs from the foreground tag leaves
        // scanning stopped.
        if (scanPending && activity != null && activity.getForegroundTag().equals(content)) {
            onPermissionGranted();
        }
    }

    @Override
    public void onEntityError(INavigableEntity entity, Exception e) {
        super.onEntityError(entity, e);
        onPermissionGranted();
    }

    @Override
    public void onBarcodeResult(String code, String format) {
        // Any format other than "CODE39" or "QR", null included, is treated as EAN-13. For
        // example, "QR" gives QR_CODE and "EAN8" gives EAN_13.
        BarcodeFormat2 f = BarcodeFormat2.EAN_13;
        if (format != null && format.equals("CODE39")) {
            f = BarcodeFormat2.CODE_39;
        } else if (format != null && format.equals("QR")){
            f = BarcodeFormat2.QR_CODE;
        }

        onCodeScanned(f, code);
    }

    @Override
    public void onEntityLoaded(INavigableEntity parent, ISirenEntity content) {
        super.onEntityLoaded(parent, content);
        // A null or empty property map keeps all values stored by earlier loads.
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
    public void onTorchOff() {
        scanButton.setImageResource(DrawableResources.torchOffIcon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scannerView != null) {
            scannerView.stopScanning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        animateScanButton(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored. A first result of 0 (PackageManager.PERMISSION_GRANTED)
        // starts scanning. A denial, or an empty result from a cancelled request, navigates back.
        if (requestCode == 42) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                onPermissionGranted();
                return;
            }
            EcommerceActivity activity = getEcommerceActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    protected void submitBarcode(BarcodeFormat2 format, String code) {
        // With barAtlanticAction set, only QR codes accepted by isStoreUrl go further. Any other
        // QR code, and every non-QR code, shows the content's error dialog, whose button restarts
        // scanning. With no action set, every code goes to the base class.
        if (format == BarcodeFormat2.QR_CODE) {
            if (barAtlanticAction != null) {
                CommonBaseActivity activity = ((CommonBaseActivity)getEcommerceActivity());
                if(!isStoreUrl(code)){
                    showErrorDialog(scanErrorTitle, scanErrorDetail, scanErrorButton, (dialog, which) -> {
                        scannerView.startScanning();
                    });
                    return;
                }
                // With a null activity, or a null or empty built URL, the code is dropped and the
                // scanner stays stopped.
                if (activity != null) {

                    String url = buildCodeUrl(barAtlanticAction.getHref(), code);
                    if(url != null && !StringUtils.isNullOrEmpty(url)) {
                        // Remember the table number carried by the scanned code
                        String tableNumber = extractUrlParam("tableNumber", code);
                        if (tableNumber != null && !StringUtils.isNullOrEmpty(tableNumber)) {
                            sharedPreferences.edit().putString("X-BarAtlantic-Table", tableNumber).apply();
                        }
                        // The request keeps the action's type and method but uses the built URL,
                        // and is tagged with the activity's foreground tag.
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
                    scannerView.startScanning();
                });
            } else {
                super.submitBarcode(format, code);
            }
        }
    }

    @Override
    protected void onTorchToggled(boolean checked) {
        if (checked) {
            onTorchOn();
        } else {
            onTorchOff();
        }
        // The icon is switched here by calling the listener methods directly, and then the
        // scanning view's torch is set to match.
        scannerView.setTorchEnabled(checked);
    }

    @Override
    protected void onPermissionGranted() {
        // Clearing the flag stops a later matching message from restarting an already running
        // scan.
        scanPending = false;
        applyScanState(null);
    }
}
