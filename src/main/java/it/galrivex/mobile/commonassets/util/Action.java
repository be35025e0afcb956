/*
 * Callback taking no arguments and returning nothing, run through apply.
 */
package it.galrivex.mobile.commonassets.util;

public interface Action {
    void apply();
}
