/*
 * Holds three mutable static integer resource identifiers.
 */
package res;

public abstract class ResourceIds {
    public static int resourceIdFirst = 2131296911;
    public static int resourceIdSecond = 2131298939;
    public static int resourceIdThird = 2131299121;
}
