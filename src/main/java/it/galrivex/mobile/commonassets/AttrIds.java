package it.galrivex.mobile.commonassets;

import app.resources.R;

/**
 * Static but not final, so these are not compile-time constants. Readers see any reassignment.
 * They are the fragment transition animations (enter: Two, exit: Three, popEnter: One, popExit: Four):
 * aapt 1 keeps type 0x7f01 for attrs, so the animations cannot be pinned at 0x7f01001c-1f.
 */
public abstract class AttrIds {
	public static int themeAttrOne = R.anim.slide_in_left;
	public static int themeAttrTwo = R.anim.slide_in_right;
	public static int themeAttrThree = R.anim.slide_out_left;
	public static int themeAttrFour = R.anim.slide_out_right;
}
