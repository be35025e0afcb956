/*
 * Holds style resource ids: mutable static ints with literal values, and final constants read from
 * R.style.
 */
package app.resources;

/* Style resource ids, named after their hexadecimal values. */
public abstract class StyleIds {

	public static int styleId7F12012C = 2131886380;
	public static int styleId7F12013A = 2131886394;
	public static int styleId7F120143 = 2131886403;
	public static int styleId7F120149 = 2131886409;
	public static int styleId7F120151 = 2131886417;

	public static final int bottom_sheet_theme = R.style.bottom_sheet_theme;
	public static final int labelTextAppearance = R.style.labelTextAppearance;
	public static final int styledText = R.style.styledText;
	/**
	 * styleIdB reads R.style.ModalDialogTheme, so its name does not match the style it points to.
	 */
	public static final int styleIdB = R.style.ModalDialogTheme;
}
