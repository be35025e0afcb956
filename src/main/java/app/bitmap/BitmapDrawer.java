/*
 * Draws a bitmap scaled into a given rectangle, can shift its hue toward a tint color, and can
 * rotate it about the rectangle's top-left corner.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapDrawer {
	public static void drawBitmap(Context ctx, Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, boolean antiAlias, int rotation, int tint) {
		Paint bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(antiAlias);
		// A tint of 0 means no color filter is applied.
		if (tint != 0) {
			// Shift the hue from the base color (57, 192, 204) to the tint's hue
			float[] hsv1 = {0, 0, 0};
			Color.RGBToHSV(57, 192, 204, hsv1);
			float[] hsv2 = {0, 0, 0};
			Color.RGBToHSV(Color.red(tint), Color.green(tint), Color.blue(tint), hsv2);
			// The hue difference in degrees is truncated to an int before it is passed to
			// ColorFilterFactory.adjustColor.
			ColorFilter colorFilter = ColorFilterFactory.adjustColor(0, 0, 20, (int) (hsv2[0] - hsv1[0]));
			bitmapPaint.setColorFilter(colorFilter);
		}
		if (rotation != 0) {
			// save and restore bracket the rotation so that later drawing on the canvas is not
			// rotated; the pivot is (x, y).
			canvas.save();
			canvas.rotate(rotation, x, y);
		}
		// A null source rectangle draws the whole bitmap, scaled to width by height.
		canvas.drawBitmap(bitmap, null, new Rect(x, y, x + width, y + height), bitmapPaint);
		if (rotation != 0) {
			canvas.restore();
		}
	}


}
