/*
 * Three reassignable static int fields, each holding a literal number.
 */
package it.galrivex.mobile.commonassets;

public abstract class DimenIds {
	public static int colorOne = 2131165305;
	public static int colorTwo = 2131165604;
	public static int colorThree = 2131165615;
}
