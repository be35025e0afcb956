/*
 * Single reassignable static int field holding one literal number.
 */
package it.galrivex.mobile.commonassets;

public abstract class PluralIds {
	public static int pluralOne = 2131886092;
}
