/*
 * One reassignable int literal and one final R.drawable splash logo id.
 */
package it.galrivex.mobile.commonassets;

import app.resources.R;

public abstract class DrawableIds {
	public static int drawableOne = 2130837538;

	public static final int splashLogo = R.drawable.splashLogo;
}
