/*
 * Callback that receives two untyped Object arguments and returns nothing.
 */
package it.galrivex.mobile.commonassets.util;

public interface BinaryConsumer {
    void accept(Object a, Object b);
}
