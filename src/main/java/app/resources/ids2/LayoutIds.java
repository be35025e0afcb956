/*
 * Three fixed integer values grouped as layout ids, held in mutable static fields.
 */
package app.resources.ids2;

public abstract class LayoutIds {
        public static int layoutA = 2130903086;
        public static int layoutB = 2130903650;
        public static int layoutC = 2130903895;
}
