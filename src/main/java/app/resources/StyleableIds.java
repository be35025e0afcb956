/*
 * Pairs styleable attribute arrays with indices into them, plus final copies taken from
 * R.styleable.
 */
package app.resources;

/* Styleable attribute arrays and the indices of their attributes. */
public abstract class StyleableIds{
	public static int[] styleableArray7F030327 = {  2130903847};
	public static int styleableIndex7F030327 = 0;
	public static int[] styleableArray7F030129 = {  2130903337, 2130903338};
	public static int styleableIndex7F030129 = 0;
	/**
	 * Index 1 selects the second entry of styleableArray7F030129, and styleableIndex7F030129 = 0
	 * selects the first. Each array and its indices must stay in step.
	 */
	public static int styleableIndex7F03012A = 1;
	public static int[] styleableArray7F030405 = {  2130904069};
	public static int styleableIndex7F030405 = 0;

	public static final int[] animatedPurchaseButton = R.styleable.AnimatedPurchaseButton;
	public static final int animatedPurchaseButtonMode = R.styleable.AnimatedPurchaseButton_animatedPurchaseButtonMode;
}
