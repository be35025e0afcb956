/*
 * Holds one mutable static int resource identifier in an abstract holder.
 */
package resources;

public abstract class ResourceIdConstants {
    public static int resourceId = 2130903197;
}
