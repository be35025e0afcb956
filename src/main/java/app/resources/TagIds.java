/*
 * Abstract holder for a single id taken from R.
 */
package app.resources;

/** Ids used as view tag keys, read from the generated R. */
public abstract class TagIds {
    public static final int dialog = R.id.dialog;
}
