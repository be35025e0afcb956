/*
 * Holds fixed integer values grouped as array ids under letter names. The fields are static but
 * not final, so any code may reassign them at runtime.
 */
package app.resources.ids2;

public abstract class ArrayIds {
        public static int arrayA = 2131820595;
        public static int arrayB = 2131820596;
        public static int arrayC = 2131820597;
        public static int arrayD = 2131820598;
        public static int arrayE = 2131820599;
        public static int arrayF = 2131820600;
        public static int arrayG = 2131820601;
        public static int arrayH = 2131820778;
}
