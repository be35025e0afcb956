/*
 * Holds fixed integer values grouped as color ids, colorA to colorJ. The fields are public, static
 * and not final, so any code may reassign them.
 */
package app.resources.ids2;

public abstract class ColorIds {
        public static int colorA = 2131099749;
        public static int colorB = 2131099750;
        public static int colorC = 2131100713;
        public static int colorD = 2131100716;
        public static int colorE = 2131100719;
        public static int colorF = 2131100721;
        public static int colorG = 2131100722;
        public static int colorH = 2131100723;
        public static int colorI = 2131100724;
        public static int colorJ = 2131100725;
}
