/*
 * Copies three colour ids from the package's own R into static constants that carry the same names
 * as their resources.
 */
package resources;

/** Colour resource ids, read from the generated R. */
public abstract class ColorResources {
    public static final int indicatorPrimary = R.color.indicatorPrimary;
    public static final int indicatorSecondary = R.color.indicatorSecondary;
    public static final int menuStatusBar = R.color.menuStatusBar;
}
