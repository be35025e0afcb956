/*
 * Declares an empty abstract base type with no fields or methods.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

public abstract class BaseBinder {
}
