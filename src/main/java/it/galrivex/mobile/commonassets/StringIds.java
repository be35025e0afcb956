/*
 * Holds int ids in two groups. The first is ten public static fields that are not final, so any
 * code may reassign them and readers see the change. The second is fourteen final fields copied
 * from R.string for the error, offline, timeout and exit-confirmation text.
 */
package it.galrivex.mobile.commonassets;

import app.resources.R;

public abstract class StringIds {
	/**
	 * Plain literals rather than R references, so they no longer match their resources if the
	 * build assigns different numbers.
	 */
	public static int stringOne = 2131820607;
	public static int stringTwo = 2131820635;
	public static int stringThree = 2131820642;
	public static int stringFour = 2131820643;
	public static int stringFive = 2131820644;
	public static int stringSix = 2131820645;
	public static int stringSeven = 2131820646;
	public static int stringEight = 2131820647;
	public static int stringNine = 2131820761;
	public static int stringTen = 2131820762;

	public static final int confirmExit = R.string.confirmExit;
	public static final int errorDialogMessage = R.string.errorDialogMessage;
	public static final int errorDialogTitle = R.string.errorDialogTitle;
	public static final int errorMessage = R.string.errorMessage;
	public static final int errorTitle = R.string.errorTitle;
	public static final int fatalErrorMessage = R.string.fatalErrorMessage;
	public static final int fatalErrorTitle = R.string.fatalErrorTitle;
	public static final int networkErrorMessage = R.string.networkErrorMessage;
	public static final int offlineAlert = R.string.offlineAlert;
	public static final int offlineAlertMessage = R.string.offlineAlertMessage;
	public static final int offlineErrorMessage = R.string.offlineErrorMessage;
	public static final int offlineErrorTitle = R.string.offlineErrorTitle;
	public static final int timeoutErrorMessage = R.string.timeoutErrorMessage;
	public static final int timeoutErrorTitle = R.string.timeoutErrorTitle;
}
