package it.galrivex.mobile.ecommerce.fragment;

import logging.Logger;
import app.siren.binding3.ActionParameters;
import app.siren.binding3.ActionRequests;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public abstract class AbstractScannerFragment extends EcommerceDataBindingFragment {

  /** Barcode formats supported by the application (project-specific enumeration). */
  public enum BarcodeFormat2 {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    MAXICODE,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION
  }

  @Inject protected DialogFactory dialogBuilder;

  /** Dexter permission listener for camera access. */
  public class CameraPermissionListener implements MultiplePermissionsListener {

    @Override
    public void onPermissionRationaleShouldBeShown(
        List<PermissionRequest> permissions, PermissionToken token) {
      // The request continues without showing a rationale.
      token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
      // Partial or full denial triggers no callback.
      if (report.areAllPermissionsGranted()) {
        onPermissionGranted();
      }
    }
  }

  /** Request camera permission and register a listener for error and permission results. */
  private void requestCameraPermission() {
    // The request repeats every time the view is created.
    Dexter.withActivity(getActivity())
        .withPermissions(Manifest.permission.CAMERA)
        .withListener(new CameraPermissionListener())
        .withErrorListener(error -> Logger.debug(error.toString()))
        .check();
  }

  /**
   * Extract a parameter (storeId or tableNumber) from a deep-link-like URL.
   *
   * <p>The method uses a regex to find store/table groups.
   *
   * @param arg parameter name to extract (e.g., "storeId", "tableNumber")
   * @param url full url string to parse
   * @return extracted value with quotes removed, or null if not found / unknown arg
   */
  protected String extractUrlParam(String arg, String url) {
    String input = url;
    // Build regex capturing double-quoted values following storeId and tableNumber

    Pattern pattern = Pattern.compile("shopapp://storeId=\"(.*?)\"&tableNumber=\"(.*?)\"");
    Matcher matcher = pattern.matcher(input);
    if (matcher.find()) {
      switch (arg) {
        case "storeId":
          // group(1) => storeId content (without surrounding quotes)
          return matcher.group(1).replace("\"", "");
        case "tableNumber":
          // group(2) => tableNumber content (without surrounding quotes)
          return matcher.group(2).replace("\"", "");
        // Any other parameter name yields null.
        default:
          break;
      }
    }

    return null;
  }

  /**
   * Build a resolved URL from a template and a barcode/deeplink string.
   *
   * <p>The method extracts the storeId parameter and replaces the `{code}` placeholder in the
   * template URL with the storeId found in the barcode text.
   *
   * @param url Template URL that contains the placeholder `{code}`
   * @param barcodeText barcode/deep-link string to extract parameters from
   * @return constructed URL with placeholder replaced, or null if required data missing
   */
  protected String buildCodeUrl(String url, String barcodeText) {
    String storeId = extractUrlParam("storeId", barcodeText);

    // An empty storeId="" makes this return null.
    if (storeId != null && !StringUtils.isNullOrEmpty(storeId.replace("\"", ""))) {
      // Every "{code}" occurrence is replaced. For example, "stores/{code}" with storeId 12 gives
      // "stores/12".
      String result = url.replace("{code}", storeId);
      return result;
    }

    return null;
  }

  /** Callback invoked when camera permission has been granted. */
  protected abstract void onPermissionGranted();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // after view creation request camera permission
    requestCameraPermission();
  }

  /** Barcode action descriptor (SirenAction) used to submit barcodes to the server. */
  private ISirenAction barcodeAction;

  /** Field inside barcodeAction used to pass the barcode string. */
  private ISirenActionField barcodeField;

  public ISirenAction getBarcodeAction() {
    return barcodeAction;
  }

  @Override
  protected void onNavigableEntity(INavigableEntity navigationRequest, ISirenEntity entity) {
    // show loading
    CommonBaseActivity activity = getEcommerceActivity();
    if (activity != null) {
      activity.getSirenFragmentManager().showLoading();
    }
    // Loading is shown before super handles the entity and is not hidden here.
    super.onNavigableEntity(navigationRequest, entity);
    // cache barcode action and its first field
    barcodeAction = entity.getChildByName("getByBarcode", ISirenAction.class);
    if (barcodeAction != null) {
      // Only the first field carries the barcode. The result is null when there are no fields.
      barcodeField = CollectionUtils.getFirstOrNull(barcodeAction.getFields());
    }
  }

  /**
   * Format the provided barcode based on its detected format.
   *
   * <p>Special case: CODE_39 barcodes with length==6 are converted with {@link
   * StringUtils#decodeBase32(String)} and prefixed with "A0". Otherwise the barcode is returned
   * unchanged.
   *
   * @param type detected barcode format
   * @param barcode raw barcode string as scanned or input
   * @return formatted string suitable for use as a parameter value
   */
  protected String normalizeCode(BarcodeFormat2 type, String barcode) {
    String formattedBarcodeStr = barcode;
    // Only CODE_39 codes of exactly six characters are converted. A null barcode is returned as
    // null.
    if (type == BarcodeFormat2.CODE_39 && barcode != null && barcode.length() == 6) {
      // convert then prefix "A0" (project-specific behaviour)
      int formatted = StringUtils.decodeBase32(barcode);
      formattedBarcodeStr = "A0" + formatted;
    }
    return formattedBarcodeStr;
  }

  /**
   * Submit the decoded barcode as part of a Siren action request, navigating with the
   * getByBarcode action.
   *
   * @param type detected barcode format
   * @param barcode decoded barcode string
   */
  protected void submitBarcode(BarcodeFormat2 type, String barcode) {
    if (barcodeAction != null) {
      String formattedBarcodeStr = normalizeCode(type, barcode);

      // Build action parameters and set the barcode value
      ActionParameters parameters = ActionRequests.buildRequest(this.getBinder(), barcodeAction);

      // A null or empty code, or a missing field, stops here without navigating.
      if (!StringUtils.isNullOrEmpty(formattedBarcodeStr) && barcodeField != null) {
        parameters.putField(barcodeField, formattedBarcodeStr);
      } else {
        return;
      }

      CommonBaseActivity activity = getEcommerceActivity();
      if (activity != null) {
        // Build a navigation request for the barcode action and navigate
        SimpleNavigationRequest.Builder builder = SimpleNavigationRequest.Builder.create();
        SimpleNavigationRequest request =
            builder
                .navigableComponent(barcodeAction)
                .strategy(INavigableEntity.Strategy.NONE)
                .kind(activity.getForegroundTag())
                .parameters(parameters.getParameters())
                .build();

        activity.getSirenNavigator().navigate(request);
      }
    }
  }

  /**
   * Check whether the provided URL string matches the store deep-link pattern.
   *
   * @param url deep-link or scanned string
   * @return true if it looks like a store identifier link
   */
  protected boolean isStoreUrl(String url) {

    // This pattern must stay identical to the one in extractUrlParam, so any accepted string also
    // yields a storeId.
    Pattern pattern = Pattern.compile("shopapp://storeId=\"(.*?)\"&tableNumber=\"(.*?)\"");
    Matcher matcher = pattern.matcher(url);
    if (matcher.find()) {
      return true;
    }

    return false;
  }

  /**
   * Display a simple error alert dialog.
   *
   * @param title dialog title (optional)
   * @param message dialog message (optional)
   * @param buttonText button label (optional)
   * @param okListener listener to be called when the button is pressed
   */
  protected void showErrorDialog(
      String title,
      String message,
      String buttonText,
      DialogInterface.OnClickListener okListener) {
    // Null or empty arguments fall back to these fixed labels.
    if (StringUtils.isNullOrEmpty(title)) {
      title = "Errore";
    }
    if (StringUtils.isNullOrEmpty(message)) {
      message = "Codice scansionato non valido";
    }
    if (StringUtils.isNullOrEmpty(buttonText)) {
      buttonText = "Riprova";
    }

    Dialog dialog =
        dialogBuilder.createSimpleDialog(
            getEcommerceActivity(), title, message, buttonText, okListener);

    // Outside taps do not dismiss the dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Listener for toggling the device torch/flash. The torch-toggle implementation is provided by
   * subclasses via {@link #onTorchToggled(boolean)}.
   */
  public static class FlashToggleListener implements View.OnClickListener {
    private final AbstractScannerFragment fragment;
    boolean flashOn;

    public FlashToggleListener(AbstractScannerFragment fragment, boolean isOff) {
      this.fragment = fragment;
      // The initial state is stored as given, so false makes the first click send true.
      flashOn = isOff;
    }

    @Override
    public void onClick(View v) {
      // The state is toggled before the callback, so subclasses receive the new torch state.
      flashOn = !flashOn;
      fragment.onTorchToggled(flashOn);
    }
  }

  /** Called by the flash button listener to perform actual torch toggle on the device hardware. */
  protected abstract void onTorchToggled(boolean flashOn);
}
