/*
 * One fixed integer value grouped as an integer id, held in a mutable static field.
 */
package app.resources.ids2;

public abstract class IntegerIds {
        public static int integerA = 2131361860;
}
