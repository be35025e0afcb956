/*
 * Holds one public, mutable static integer resource identifier.
 */
package app.resources2;

public abstract class ResourceIds {
   public static int resourceId = 2131299118;
}
