package it.galrivex.mobile.commonassets.util;

/**
 * a function of two arguments
 */
public interface BinaryFunction {

    Object combine(Object first, Object second);
}
