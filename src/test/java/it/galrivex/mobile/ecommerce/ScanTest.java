/*
 * Tests the two scanner screens without a real camera or decoder. For the ZXing screen, scanner()
 * signs in, grants CAMERA and waits for the scan button. decoded() then posts a success message to
 * the barcode view's private result handler, as the decode thread would. For the Scandit screen, a
 * back camera is registered with ShadowCamera, and camera() reads the opened Camera out of the
 * engine's controller by reflection so a preview frame can be pushed through it. Results are
 * checked through the shown fragment, its texts and the server's request log.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import app.camera.Camera1Controller;
import app.engine.RecognitionEngineThread;
import app.resources.ResourceIds;

/** Scanning with the ZXing screen (nativeBarcode), the camera permission granted as a user grants it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanTest extends FreshApp {
    @Test
    public void scannedProductOpensItsDetail() throws Exception {
        Activity screen = scanner("/scan");
        int from = server.requests().size();
        // A known EAN-13 code leads to a barcode lookup on the server and then to the product's
        // page.
        decoded(screen, "8000000000012", BarcodeFormat.EAN_13);
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("GET /barcode mario.rossi")));
        see(screen, "ProductDetailFragment", "Mele Golden");
    }

    @Test
    public void unknownCodeIsNotFound() throws Exception {
        Activity screen = scanner("/scan");
        // "123" matches no product, so the not-found page repeats the code and offers a name
        // search or another scan.
        decoded(screen, "123", BarcodeFormat.EAN_8);
        see(screen, "BarcodeNotFoundFragment", "Prodotto non trovato", "Nessun prodotto con il codice 123", "Cerca per nome", "Scansiona di nuovo");
    }

    @Test
    public void tableCodeSetsTheTable() throws Exception {
        Activity screen = scanner("/scan/table");
        int from = server.requests().size();
        // The QR payload carries a quoted store id and table number; the store goes into the bar
        // page's call and the table into a request header.
        decoded(screen, "shopapp://storeId=\"S01\"&tableNumber=\"7\"", BarcodeFormat.QR_CODE);
        // the store in place of {code} in the page's first action, the table in the header of that call and the next ones
        see(screen, "BarMenuFragment", "Galrivex Milano Centro", "Tavolo 7");
        assertTrue(requestsSince(from).toString(), requestsSince(from).contains("GET /bar/S01 mario.rossi"));
        open(screen, "/cart");
        // The table stays set: a later cart call still carries it in its header.
        assertTrue(waitFor(screen, a -> "7".equals(server.lastHeader("/cart", "X-BarAtlantic-Table"))));
    }

    @Test
    public void scanditShowsItsLicenceError() throws Exception {
        Activity screen = signedIn();
        // a device with a back camera, granted as a user grants it
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing, so the shadowed device has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int from = server.requests().size();
        open(screen, "/scan/scandit");
        // camera() stays null until the engine's controller holds a Camera1Controller with a
        // camera, so this waits for both the camera and its preview.
        assertTrue(waitFor(screen, a -> shown(a, "EcommerceScanditScannerFragment") && camera() != null && shadowOf(camera()).isPreviewing()));
        String licenceError = "Error 6: The license key is missing or invalid. No codes are recognized.";
        // The error is checked as absent first, so its later appearance can only come from the
        // frame.
        assertNull(find(screen.getWindow().getDecorView(), licenceError));
        // the camera fills a buffer the app queued with a frame; the engine, holding no licence, reports its error
        shadowOf(camera()).invokePreviewCallback(shadowOf(camera()).getAddedCallbackBuffers().get(0));
        see(screen, "EcommerceScanditScannerFragment", licenceError);
        assertTrue(requestsSince(from).stream().noneMatch(r -> r.startsWith("GET /barcode")));
    }

    @Test
    public void scanditScansAgainWhenItsPreviewComesBack() throws Exception {
        Activity screen = signedIn();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open(screen, "/scan/scandit");
        assertTrue(waitFor(screen, a -> shown(a, "EcommerceScanditScannerFragment") && camera() != null && shadowOf(camera()).isPreviewing()));
        // the app goes to the background and comes back: the preview's surface goes, then is made again
        SurfaceView preview = first(screen.getWindow().getDecorView(), SurfaceView.class);
        // Each registered callback is destroyed and then recreated, in that order, as when the app
        // leaves the foreground and returns.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(preview.getHolder());
            callback.surfaceCreated(preview.getHolder());
        }
        // the camera runs again, and a frame reaches the engine, which reports its licence error
        assertTrue(waitFor(screen, a -> camera() != null && shadowOf(camera()).isPreviewing()));
        shadowOf(camera()).invokePreviewCallback(shadowOf(camera()).getAddedCallbackBuffers().get(0));
        see(screen, "EcommerceScanditScannerFragment", "Error 6: The license key is missing or invalid. No codes are recognized.");
    }

    /** The camera the Scandit engine opened (its camera controller's), or null. */
    static Camera camera() {
        try {
            // Reads private fields by name; if either name changes, getDeclaredField throws and
            // camera() turns that into an AssertionError.
            Object controller = field(RecognitionEngineThread.getInstance(), RecognitionEngineThread.class, "cameraController");
            return controller instanceof Camera1Controller ? (Camera) field(controller, Camera1Controller.class, "camera") : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        // setAccessible is needed because the fields are private.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Signs in, grants the camera as a user does, opens the scanner and waits until the permission check lets it scan. */
    static Activity scanner(String path) throws Exception {
        Activity screen = signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open(screen, path);
        // onPermissionGranted resumes the capture and slides the torch button in
        assertTrue(waitFor(screen, a -> shown(a, "EcommerceZXingScannerFragment") && a.findViewById(ResourceIds.zxingScanButton).isShown()));
        return screen;
    }

    /** Hands a decoded result to the barcode view as its decoder thread does (the capture handler's callback gets it). */
    static void decoded(Activity screen, String text, BarcodeFormat format) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) screen.findViewById(ResourceIds.zxingBarcodeView)).getBarcodeView();
        // resultHandler is private in BarcodeView; reflection fetches the handler that the
        // decoder's messages go to.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // The result holds only text and format: no raw bytes, result points or source image.
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, format), null);
        ((Handler) handler.get(view)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
    }
}
