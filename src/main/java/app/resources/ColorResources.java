/*
 * Copies three colour ids from R into constants; because the class is abstract, it cannot be
 * instantiated directly.
 */
package app.resources;

/** Colour resource ids, read from the generated R. */
public abstract class ColorResources {
    public static final int color_secondary = R.color.color_secondary;
    public static final int switchOffColor = R.color.switchOffColor;
    public static final int switchOnColor = R.color.switchOnColor;
}
