/*
 * One fixed integer value grouped as a layout id, separate from the ids2 layout fields.
 */
package app.resources.misc;

public abstract class LayoutIds {
        public static int layoutA = 2130903362;
}
