/*
 * Single reassignable static int field holding a literal number.
 */
package it.galrivex.mobile.commonassets;

public abstract class MipmapIds {
	public static int mipmapOne = 2130968578;
}
