package app.engine;

/**
 * Holds the name of the native library as a mutable static field.
 */
public class NativeConstants {
    public static String libraryName = "native";
}
