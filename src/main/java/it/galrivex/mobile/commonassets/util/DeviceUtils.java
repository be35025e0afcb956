/*
 * Static helpers for converting dp to pixels, reading the default display's size, reading a device
 * id, hiding the soft keyboard and locking an activity's orientation. applyTabletOrientation
 * passes the result of isTablet, which reads a boolean resource, into setOrientationLandscape, so
 * a true resource gives landscape and a false one gives portrait.
 */
package it.galrivex.mobile.commonassets.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class DeviceUtils
{

	public static int dpToPx(float dp, Context context)
	{
		Resources r = context.getResources();
		// applyDimension multiplies dp by the density of the context's display metrics, and the
		// cast truncates: 10.3 dp at density 2.0 gives 20.6, returned as 20.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}

	public static int dpToPxByDensity(int pixels)
	{
		// Density comes from the system resources, not a context; with density 1.5, an input of 15
		// gives 22.5, truncated to 22.
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (pixels * density);
	}

	/**
	 * Returns the device serial when available, otherwise the android id.
	 */
	public static String getSerialOrAndroidId(Context pContext)
	{
		try
		{
			// Build.SERIAL is read by reflection. A missing field, failed access or failed cast
			// throws, and the catch returns the android id, as an empty serial also does.
			String id = (String) Build.class.getField("SERIAL").get(null);
			if (TextUtils.isEmpty(id))
			{
				return Settings.Secure.getString(pContext.getContentResolver(), "android_id");
			}
			return id;
		} catch (Exception ex)
		{
			return Settings.Secure.getString(pContext.getContentResolver(), "android_id");
		}
	}


	public static int getScreenHeight(Context pContext)
	{
		// getScreenWidth below follows the same path and reads widthPixels instead.
		WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static int getScreenWidth(Context pContext)
	{
		WindowManager wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static void hideKeyboard(Context pContext)
	{
		if (pContext instanceof Activity)
		{
			Activity activity = (Activity) pContext;
			// Only an Activity has a focused view to take a window token from; any other context
			// returns without doing anything.
			InputMethodManager imm = (InputMethodManager) pContext.getSystemService(pContext.INPUT_METHOD_SERVICE);
			View view = activity.getCurrentFocus();
			if (view == null)
			{
				// When nothing holds focus a new View is created, so view is never null when its
				// token is read.
				view = new View(pContext);
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Reads the boolean resource telling whether the device is a tablet; the display metrics are not used
	 */
	public static boolean isTablet(Context pContext, DisplayMetrics pDisplayMetrics)
	{
		return pContext.getResources().getBoolean(it.galrivex.mobile.commonassets.MipmapIds.mipmapOne);
	}

	public static void applyTabletOrientation(Activity pActivity)
	{
		Resources resources = pActivity.getResources();
		setOrientationLandscape(pActivity, isTablet(pActivity, resources.getDisplayMetrics()));
	}

	public static void setOrientationLandscape(Activity pActivity, boolean pIsTablet)
	{
		if (pIsTablet)
		{
			// A true flag always gives landscape and a false flag gives portrait; there is no
			// third option.
			pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else
		{
			pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
