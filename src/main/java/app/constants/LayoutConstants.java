/*
 * Holds a single public, non-final static int named resourceId.
 */
package app.constants;

public abstract class LayoutConstants {

	public static int resourceId = 2131299115;
}
