/*
 * Declares an empty abstract base type with no members or behavior.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton;

public abstract class AnimatedPurchaseButtonBase {
}
