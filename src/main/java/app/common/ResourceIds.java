/*
 * Holds one public, mutable static int that any code can read or reassign.
 */
package app.common;

public abstract class ResourceIds {
    public static int resourceId = 2131820582;
}
