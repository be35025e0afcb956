/*
 * Three fixed integer values grouped as dimension ids, held in mutable static fields.
 */
package app.resources.ids2;

public abstract class DimenIds {
        public static int dimenA = 2131034159;
        public static int dimenB = 2131034160;
        public static int dimenC = 2131034901;
}
