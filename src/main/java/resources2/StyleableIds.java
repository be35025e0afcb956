/*
 * Holds public static int arrays of attribute IDs, named by groups such as toolbar, drawer, text
 * and dialog, plus an int version field. None of these fields is final, so any code can replace or
 * edit them.
 */
package resources2;

public abstract class StyleableIds {
    /**
     * Values in each array run in ascending order, and a value can recur across arrays, as
     * 16843173 does here and in inputAttrs.
     */
    public static int[] toolbarAttrs = {
            16843173,
            16843551,
            16844359,
            2130903086,
            2130903650};
    /**
     * No code here assigns version, so it reads 0 until other code sets it.
     */
    public static int version;
    public static int[] drawerAttrs = {
            2130903551,
            2130903552,
            2130903553,
            2130903554,
            2130903555,
            2130903556,
            2130903557,
            2130903558};
    public static int[] colorAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903549,
            2130903559,
            2130903560,
            2130903561,
            2130904239};
    public static int[] textAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051};
    public static int[] inputAttrs = {
            16843173,
            16844052};
    public static int[] dialogAttrs = {
            16842948,
            16842987,
            16842993,
            2130903507,
            2130903508,
            2130903509,
            2130903510,
            2130903511,
            2130903660,
            2130903968,
            2130904028,
            2130904034};
    /**
     * Holds one value, the same one that opens dialogAttrs.
     */
    public static int[] baseAttrs = {
            16842948};
}
