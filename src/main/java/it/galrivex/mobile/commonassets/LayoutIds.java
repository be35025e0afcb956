/*
 * Six reassignable int fields set to literal numbers, then five final ids copied from R.layout for
 * the base, update-required, inflated-frame, swipe-item and touch-splash layouts.
 */
package it.galrivex.mobile.commonassets;

import app.resources.R;

public abstract class LayoutIds {
	public static int layoutOne = 2131492893;
	public static int layoutTwo = 2131492895;
	public static int layoutThree = 2131492896;
	public static int layoutFour = 2131493051;
	public static int layoutFive = 2131493239;
	public static int layoutSix = 2131493386;

	public static final int activityBase = R.layout.activityBase;
	public static final int activityUpdateRequired = R.layout.activityUpdateRequired;
	public static final int inflatedFrame = R.layout.inflatedFrame;
	public static final int swipeItem = R.layout.swipeItem;
	public static final int touchSplash = R.layout.touchSplash;
}
