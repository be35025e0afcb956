/*
 * Four fixed integer values grouped as drawable ids, held in public mutable static fields.
 */
package app.resources.ids2;

public abstract class DrawableIds {
        public static int drawableA = 2131165448;
        public static int drawableB = 2131165450;
        public static int drawableC = 2131165452;
        public static int drawableD = 2131165574;
}
