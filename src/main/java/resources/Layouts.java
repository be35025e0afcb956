/*
 * Exposes the text input layout id of the package's R as a constant.
 */
package resources;

/** Layout resource ids, read from the generated R. */
public abstract class Layouts {
    public static final int ecommerceTextInputLayout = R.layout.ecommerceTextInputLayout;
}
