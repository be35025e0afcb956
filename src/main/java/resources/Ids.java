/*
 * Copies four view ids from the package's R into constants named exactly like the resources they
 * refer to.
 */
package resources;

/** View ids, read from the generated R. */
public abstract class Ids {
    public static final int box = R.id.box;
    public static final int error = R.id.error;
    public static final int label = R.id.label;
    public static final int textInputLayout = R.id.textInputLayout;
}
