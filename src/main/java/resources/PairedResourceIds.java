/*
 * Holds two mutable static int resource identifiers with consecutive values.
 */
package resources;

public abstract class PairedResourceIds {
    public static int firstResourceId = 2131034161;
    public static int secondResourceId = 2131034162;
}
