/*
 * Holds one compile-time constant; because the class is abstract, it cannot be instantiated
 * directly.
 */
package config;

/** Analytics property the legacy tracker reports to; analytics goes to a local stand-in. */
public abstract class TrackingIds {
    public static final String PROPERTY_ID = "UA-00000000-0";
}
