/*
 * Copies two styleable arrays from the package's R, each followed by the indices of its
 * attributes, for reading custom view attributes from a TypedArray.
 */
package resources;

/** Styleable attribute arrays and indices, read from the generated R. */
public abstract class Styleables {
    public static final int[] compoundDrawableButton = R.styleable.CompoundDrawableButton;
    public static final int compoundDrawableButtonHeight = R.styleable.CompoundDrawableButton_compoundDrawableButtonHeight;
    public static final int compoundDrawableButtonWidth = R.styleable.CompoundDrawableButton_compoundDrawableButtonWidth;
    /**
     * Each index counts a position in its own array, so it is valid only on a TypedArray obtained
     * with that array.
     */
    public static final int[] ecommerceTextInputLayout = R.styleable.EcommerceTextInputLayout;
    public static final int ecommerceTextInputLayoutSuppressIcon = R.styleable.EcommerceTextInputLayout_ecommerceTextInputLayoutSuppressIcon;
}
