package it.galrivex.mobile.commonassets;

/**
 * Static but not final, so these are not compile-time constants. Readers see any reassignment.
 */
public abstract class AttrIds {
	public static int themeAttrOne = 2130771996;
	public static int themeAttrTwo = 2130771997;
	public static int themeAttrThree = 2130771998;
	public static int themeAttrFour = 2130771999;
}
