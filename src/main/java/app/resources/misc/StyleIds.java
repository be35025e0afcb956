/*
 * One fixed integer value grouped as a style id, held in a mutable static field.
 */
package app.resources.misc;

public abstract class StyleIds {
        public static int styleA = 2131887268;
}
