/*
 * A single-method contract: refresh takes no arguments and returns nothing.
 */
package it.galrivex.mobile.commonassets.util;

public interface Refreshable {
    void refresh();
}
