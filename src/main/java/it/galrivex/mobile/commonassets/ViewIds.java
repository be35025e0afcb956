/*
 * Holds int ids in two groups. The first is twenty-eight static fields that are not final and are
 * set to literal numbers. The second is twenty final fields copied from R.id for containers, tags,
 * the splash logo, the swipe text and the update-required screen. Any code may reassign the first
 * group at run time, and every reader then sees the new value.
 */
package it.galrivex.mobile.commonassets;

import app.resources.R;

public abstract class ViewIds {
	/**
	 * These are not constant expressions, because they are not final, so they cannot serve as
	 * switch case labels; compare them with if statements instead.
	 */
	public static int viewIdLargeA = 2131299095;
	public static int viewIdLargeB = 2131299119;
	public static int viewIdA = 2131296717;
	public static int viewIdB = 2131296718;
	public static int viewIdC = 2131296719;
	public static int viewIdD = 2131296720;
	public static int viewIdE = 2131296742;
	public static int viewIdF = 2131296744;
	public static int viewIdG = 2131296745;
	public static int viewIdH = 2131296748;
	public static int viewIdI = 2131296749;
	public static int viewIdJ = 2131297291;
	public static int viewIdK = 2131297292;
	public static int viewIdL = 2131297293;
	public static int viewIdM = 2131297294;
	public static int viewIdN = 2131297295;
	public static int viewIdO = 2131297296;
	public static int viewIdP = 2131297297;
	public static int viewIdQ = 2131297298;
	public static int viewIdR = 2131297299;
	public static int viewIdS = 2131297300;
	public static int viewIdT = 2131297301;
	public static int viewIdU = 2131298377;
	public static int viewIdV = 2131298940;
	public static int viewIdW = 2131299090;
	public static int viewIdX = 2131299091;
	public static int viewIdY = 2131299092;
	public static int viewIdZ = 2131299094;

	/**
	 * Assigned from R.id when the class initializes; being final, they cannot be pointed at
	 * another id at run time, unlike the fields above.
	 */
	public static final int autoScrollListener = R.id.autoScrollListener;
	public static final int clickBindingsTag = R.id.clickBindingsTag;
	public static final int content = R.id.content;
	public static final int eventBindingsTag = R.id.eventBindingsTag;
	public static final int fragmentContainer = R.id.fragmentContainer;
	public static final int imageFitTag = R.id.imageFitTag;
	public static final int imageOptions = R.id.imageOptions;
	public static final int mainContainer = R.id.mainContainer;
	public static final int secondaryContainer = R.id.secondaryContainer;
	public static final int snapHelper = R.id.snapHelper;
	public static final int snapHelperTag = R.id.snapHelperTag;
	public static final int splashLogo = R.id.splashLogo;
	public static final int swipeText = R.id.swipeText;
	public static final int textWatcherTag = R.id.textWatcherTag;
	public static final int updateRequiredContinueButton = R.id.updateRequiredContinueButton;
	public static final int updateRequiredMessage = R.id.updateRequiredMessage;
	public static final int updateRequiredSiteButton = R.id.updateRequiredSiteButton;
	public static final int updateRequiredSubtitle = R.id.updateRequiredSubtitle;
	public static final int updateRequiredTitle = R.id.updateRequiredTitle;
	public static final int viewKeyTag = R.id.viewKeyTag;
}
