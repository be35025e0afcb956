/*
 * Three fixed integer values grouped as menu ids, held in mutable static fields.
 */
package app.resources.ids2;

public abstract class MenuIds {
        public static int menuA = 2131493475;
        public static int menuB = 2131493476;
        public static int menuC = 2131493483;
}
