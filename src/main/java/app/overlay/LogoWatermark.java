/*
 * Picks a logo bitmap resolution from the screen density and draws the logo next to a given
 * rectangle on a canvas. Depending on the allowed flag, it is drawn rotated beside the rectangle
 * or upright below it.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.bitmap.BitmapDrawer;
import app.display.DisplayUtils;
import app.display.ResourceLocator;
import app.ui.image.LogoBitmap;

public class LogoWatermark {
	private boolean allowed;
	private final LogoBitmap logo;
	private final int height;
	private final int width;
	
	public LogoWatermark(Context context, boolean allowed) {
		this.allowed = allowed;
		
		
		width = DisplayUtils.dpToPx(context, 40);
		height = DisplayUtils.dpToPx(context, 12);
		
		// pixels per 2dp, used to pick the logo resolution
		int scale = DisplayUtils.dpToPx(context, 2);
		
		String logoName;
		int checksum;
		// Example: at 1 px per dp, scale is 2 and the base image is used; at 2 px per dp, scale is
		// 4 and the middle one is used; at 3.5 px per dp, scale is 7 and the largest is used.
		if (scale > 6) {
			logoName = "scandit_logo3x";
			checksum = -38891707;
		}
		else if (scale > 2) {
			logoName = "scandit_logo2x";
			checksum = -1411821521;
		}
		else {
			logoName = "scandit_logo";
			checksum = -1267530629;
		}
		
		logo = new LogoBitmap(ResourceLocator.getResourceId(context,
				logoName, "raw"), checksum);
	}
	
	public void drawLogo(Context context, Canvas canvas, int layoutHeight,
						 Rect rect, boolean boxHasBottomGap) {		
		Bitmap bitmap = logo.getBitmap(context);
		if (bitmap == null) {
			return;
		}
		
		int logoHeight = DisplayUtils.dpToPx(context, 6);
		// The width keeps the bitmap's aspect ratio with integer truncation, so a 120x36 bitmap at
		// 12 px height gives 40 px width. Nothing is drawn if no bitmap could be loaded.
		int logoWidth = logoHeight * bitmap.getWidth() / bitmap.getHeight();
		int mX, mY;
		
		// When allowed, the logo sits 5dp right of the rect, rotated 270 degrees. Otherwise its
		// right edge lines up with the rect: with a bottom gap it is centred on the rect's bottom
		// edge and moved left by the height plus 2dp, and without one it sits 10dp below the rect.
		if (allowed) {
			mX = rect.right;
			mY = layoutHeight - rect.bottom;
		} else {
			mX = rect.right;
			if (boxHasBottomGap) {
				mY = rect.bottom - logoHeight / 2;
			} else {
				mY = rect.bottom + DisplayUtils.dpToPx(context, 5);
			}
		}
		
		if (allowed) {
			mX = mX + DisplayUtils.dpToPx(context, 5);
		} else {
			if (!boxHasBottomGap) {
				mY += DisplayUtils.dpToPx(context, 5);
			} else {
				mX = mX + (DisplayUtils.dpToPx(context, -2) - height);
			}
		}
		
		if (allowed) {
			BitmapDrawer.drawBitmap(context, canvas, bitmap, mX, mY + logoWidth,
					logoWidth, logoHeight, false, 270, 0);
		} else {
			BitmapDrawer.drawBitmap(context, canvas, bitmap, mX - logoWidth, mY,
					logoWidth, logoHeight, false, 0, 0);
		}
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
}
