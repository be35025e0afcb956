/*
 * Exposes the error and success icon ids of the package's R; it is separate from res.Drawables.
 */
package resources;

/** Drawable resource ids, read from the generated R. */
public abstract class Drawables {
    public static final int iconError = R.drawable.iconError;
    public static final int iconSuccess = R.drawable.iconSuccess;
}
