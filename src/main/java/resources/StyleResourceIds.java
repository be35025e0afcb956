/*
 * Holds one mutable static int style resource identifier in an abstract holder.
 */
package resources;

public abstract class StyleResourceIds {
    public static int resourceId = 2131886375;
}
