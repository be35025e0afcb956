/*
 * Exposes the stroke width dimension id of the package's R as a constant.
 */
package resources;

/** Dimension resource ids, read from the generated R. */
public abstract class Dimens {
    public static final int strokeWidth = R.dimen.strokeWidth;
}
