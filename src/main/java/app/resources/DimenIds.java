/*
 * Re-exports thirteen dimension ids from R under the same names, so other code can refer to them
 * through this class. The values are copied when the class is initialised, and being abstract it
 * cannot be instantiated directly.
 */
package app.resources;

/** Dimension resource ids, read from the generated R. */
public abstract class DimenIds {
    /**
     * Each field names its R entry directly, so renaming a dimension resource breaks compilation
     * here until this file is updated.
     */
    public static final int compactSpacerHeight = R.dimen.compactSpacerHeight;
    public static final int extraSpacerHeight = R.dimen.extraSpacerHeight;
    public static final int gapSpacerHeight = R.dimen.gapSpacerHeight;
    public static final int insetSpacerHeight = R.dimen.insetSpacerHeight;
    public static final int labelPadding = R.dimen.labelPadding;
    public static final int largeSpacerHeight = R.dimen.largeSpacerHeight;
    public static final int mediumSpacerHeight = R.dimen.mediumSpacerHeight;
    public static final int roomSpacerHeight = R.dimen.roomSpacerHeight;
    public static final int rowPaddingHorizontal = R.dimen.rowPaddingHorizontal;
    public static final int rowPaddingVertical = R.dimen.rowPaddingVertical;
    public static final int smallSpacerHeight = R.dimen.smallSpacerHeight;
    public static final int tallSpacerHeight = R.dimen.tallSpacerHeight;
    public static final int wideSpacerHeight = R.dimen.wideSpacerHeight;
}
