/*
 * Supplies a bitmap either directly or by decoding a drawable resource. Decoded results are cached
 * through a SoftReference, so the collector can reclaim them and a later call decodes again. A
 * non-null direct bitmap takes precedence over the resource. When built with a checksum, loading
 * first checks an unscaled copy's middle pixel row against that value; it throws on a mismatch or
 * on a non-positive resource ID.
 */
package app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;

public class LogoBitmap {
	private int resourceId;
	private Bitmap bitmap;
	private int checksum;
	private boolean checked;
	private SoftReference cachedBitmap;

	/**
	 * Order-independent sum of each pixel times a fixed constant, wrapping on int overflow. For
	 * pixels 1 and 2 the result is 3 times the constant, truncated to 32 bits.
	 */
	private int computeChecksum(int[] pixels) {
		int sum = 0;
		int[] values = pixels;
		int length = pixels.length;

		for(int index = 0; index < length; ++index) {
			int pixel = values[index];
			sum += pixel * -1640531535;
		}

		return sum;
	}

	public LogoBitmap(int resourceId) {
		this.bitmap = null;
		this.checksum = 0;
		this.checked = false;
		this.cachedBitmap = null;
		this.resourceId = resourceId;
	}

	private Bitmap loadBitmap(Context context, int resId) {

		if (this.cachedBitmap != null && this.cachedBitmap.get() != null) {
			return (Bitmap)this.cachedBitmap.get();
		} else if (resId <= 0) {
			if (this.checked) {
				throw new RuntimeException("Invalid logo image");
			} else {
				return null;
			}
		} else {
			// The check decodes with inScaled false so the pixels match the resource regardless of
			// screen density. The image actually returned is decoded again below with default
			// scaling.
			if (this.checked) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inScaled = false;
				Bitmap unscaled = BitmapFactory.decodeResource(context.getResources(), resId, options);
				this.verifyChecksum(unscaled);
			}

			Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
			this.cachedBitmap = new SoftReference(decoded);
			return decoded;
		}
	}

	// Compares a checksum of the middle pixel row with the expected one.
	private void verifyChecksum(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] row = new int[width];
		// Reads a single row at y = height / 2; for a 10-pixel-tall image that is row 5.
		source.getPixels(row, 0, width, 0, height / 2, width, 1);
		int sum = this.computeChecksum(row);
		if (sum != this.checksum) {
			throw new RuntimeException("Invalid logo image");
		}
	}

	public Bitmap getBitmap(Context context) {
		return this.bitmap != null ? this.bitmap : this.loadBitmap(context, this.resourceId);
	}

	/**
	 * Clearing the cache has no effect on getBitmap while bitmap is non-null. Setting bitmap to
	 * null makes getBitmap fall back to the resource.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.cachedBitmap = null;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
		this.cachedBitmap = null;
	}

	public LogoBitmap(int resourceId, int checksum) {
		this.bitmap = null;
		this.checksum = 0;
		this.checked = false;
		this.cachedBitmap = null;
		this.resourceId = resourceId;
		this.checksum = checksum;
		this.checked = true;
	}

	public LogoBitmap(Bitmap bitmap) {
		this.resourceId = 0;
		this.checksum = 0;
		this.checked = false;
		this.cachedBitmap = null;
		this.bitmap = bitmap;
	}
}
