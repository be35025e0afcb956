package it.galrivex.mobile.commonassets;

/**
 * Static but not final, so not inlined at compile time. Reassignment is seen everywhere.
 */
public abstract class LayoutIds {
	public static int layoutOne = 2131492893;
	public static int layoutTwo = 2131492895;
	public static int layoutThree = 2131492896;
	public static int layoutFour = 2131493051;
	public static int layoutFive = 2131493239;
	public static int layoutSix = 2131493386;
}
