package it.galrivex.mobile.commonassets;

/**
 * Static but not final, so not compile-time constants. Callers read the current value, and
 * reassignment is seen everywhere.
 */
public abstract class StringIds {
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
}
