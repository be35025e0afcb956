package app.client;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import it.galrivex.mobile.commonassets.util.DrawableUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import logging.Logger;

import java.util.Collections;

public class BarcodeImageLoader extends RequestHandler {

    // Unknown or missing types fall back to EAN-13.
    private BarcodeFormat parseBarcodeFormat(String barcodeParameter){
        // The switch matches exact upper-case names only, so "qrcode" or "QR_CODE" also fall back
        // to EAN-13. A null argument would throw, which is why getBarcodeFormat turns a missing
        // parameter into "".
        Object barcodeFormat = null;
        switch(barcodeParameter){
            case "AZTEC":
                barcodeFormat = BarcodeFormat.AZTEC;
                break;

            case "CODABAR":
                barcodeFormat = BarcodeFormat.CODABAR;
                break;

            case "CODE39":
                barcodeFormat = BarcodeFormat.CODE_39;
                break;

            case "CODE93":
                barcodeFormat = BarcodeFormat.CODE_93;
                break;

            case "CODE128":
                barcodeFormat = BarcodeFormat.CODE_128;
                break;

            case "DATAMATRIX":
                barcodeFormat = BarcodeFormat.DATA_MATRIX;
                break;

            case "EAN8":
                barcodeFormat = BarcodeFormat.EAN_8;
                break;

            case "ITF":
                barcodeFormat = BarcodeFormat.ITF;
                break;

            case "MAXICODE":
                barcodeFormat = BarcodeFormat.MAXICODE;
                break;

            case "PDF417":
                barcodeFormat = BarcodeFormat.PDF_417;
                break;

            case "QRCODE":
                barcodeFormat = BarcodeFormat.QR_CODE;
                break;

            case "RSS14":
                barcodeFormat = BarcodeFormat.RSS_14;
                break;

            case "RSSEXPANDED":
                barcodeFormat = BarcodeFormat.RSS_EXPANDED;
                break;

            case "UPCA":
                barcodeFormat = BarcodeFormat.UPC_A;
                break;

            case "UPCE":
                barcodeFormat = BarcodeFormat.UPC_E;
                break;

            case "UPCEANEXTENSION":
                barcodeFormat = BarcodeFormat.UPC_EAN_EXTENSION;
                break;
        }
        if(barcodeFormat == null)
            barcodeFormat = BarcodeFormat.EAN_13;
        return (BarcodeFormat)barcodeFormat;
    }

    @Override
    public boolean canHandleRequest(Request requestData) {
        // Only URIs whose scheme is exactly "barcode" are claimed; all others are left to
        // Picasso's other handlers.
        return "barcode".equals(requestData.uri.getScheme());
    }

    // The barcode content is the URI host; type, colors and margin come from query parameters.
    @Override
    public RequestHandler.Result load(Request requestData, int networkPolicy) {
        Uri uri = requestData.uri;
        String code = uri.getHost();
        BarcodeFormat format = this.getBarcodeFormat(uri);
        int backgroundColor = this.getBackgroundColor(uri);
        int foregroundColor = this.getForegroundColor(uri);
        int margin = this.getMargin(uri);
        // Target height and width come from the Picasso request's resize values and are passed
        // height first, matching encodeBitmap's parameter order.
        Bitmap bitmap = this.encodeBitmap(code, format, requestData.targetHeight, requestData.targetWidth, margin, backgroundColor, foregroundColor);
        if(bitmap !=  null)
            return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
        // Reached only when encodeBitmap returned null after an encoding error.
        return null;
    }

    protected Bitmap encodeBitmap(String code, BarcodeFormat format, int height, int width, int margin, int bgColor, int fgColor) {
        Bitmap bitmap = null;
        try {
            // The ZXing MARGIN hint of 1 keeps its own quiet zone small; the caller's margin is
            // added separately around the matrix below.
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height, Collections.singletonMap(EncodeHintType.MARGIN, 1));
            int bitMatrixWidth = matrix.getWidth();
            int bitMatrixHeight = matrix.getHeight();
            // The bitmap grows by the full margin in each dimension while the drawing offset is
            // half of it. For example, a 200x100 matrix with margin 10 gives a 210x110 bitmap
            // drawn from (5,5), and an odd margin of 11 leaves 5 pixels before and 6 after. Border
            // pixels are never set, so they keep the new bitmap's initial transparent value.
            Bitmap result = Bitmap.createBitmap(bitMatrixWidth + margin, bitMatrixHeight + margin, Bitmap.Config.ARGB_8888);
            margin = margin / 2;
            // The width and height parameters are reused as column and row counters here; their
            // original values are no longer needed once the matrix exists.
            for(width = 0; width < bitMatrixWidth; width++) {
                for(height = 0; height < bitMatrixHeight; height++)
                    result.setPixel(width + margin, height + margin, matrix.get(width, height) ? fgColor : bgColor);
            }
            return result;
        } catch (WriterException e) {
            Logger.error(e, "Error while generating barcode");
            // bitmap is still null at this point, so encoding errors end as a null return.
            return bitmap;
        }
    }

    protected BarcodeFormat getBarcodeFormat(Uri uri) {
        // A missing parameter becomes "" so the switch in parseBarcodeFormat never sees null.
        String barcodeType = uri.getQueryParameter("type");
        if(barcodeType == null)
            barcodeType = "";
        return this.parseBarcodeFormat(barcodeType);
    }

    private int getBackgroundColor(Uri uri){
        // When DrawableUtils.parseColor yields null, the background defaults to white and, in
        // getForegroundColor, the foreground to black.
        Integer backgroundColor = DrawableUtils.parseColor(uri.getQueryParameter("bgColor"));
        if(backgroundColor == null)
            backgroundColor = Color.WHITE;
        return backgroundColor;
    }

    private int getForegroundColor(Uri uri){
        Integer foregroundColor = DrawableUtils.parseColor(uri.getQueryParameter("fgColor"));
        if(foregroundColor == null)
            foregroundColor = Color.BLACK;
        return foregroundColor;
    }

    private int getMargin(Uri uri){
        // 0 is the default handed to ParseUtils.parseInt, so without a margin parameter the bitmap
        // is exactly the matrix size.
        int margin = ParseUtils.parseInt(uri.getQueryParameter("margin"), 0);
        return margin;
    }
}
