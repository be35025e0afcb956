/*
 * Six color resource ids, kept in non-final static ints so other code can reassign them.
 */
package app.resources.ids;

public abstract class ColorIds {
    public static int colorId1 = 2131099848;
    public static int colorId2 = 2131099849;
    public static int colorId3 = 2131099850;
    public static int colorId4 = 2131100072;
    public static int colorId5 = 2131100073;
    public static int colorId6 = 2131100074;
}
