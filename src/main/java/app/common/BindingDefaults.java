/*
 * Writing to the returned map throws UnsupportedOperationException, so a caller that needs entries
 * must copy it first.
 */
package app.common;

import java.util.Collections;
import java.util.Map;

/**
 * Default values for the lookup tables of a module.
 */
public final class BindingDefaults {
    private BindingDefaults() {
    }

    /** The shared empty, read-only table. */
    public static Map empty() {
        return Collections.emptyMap();
    }
}
