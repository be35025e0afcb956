/*
 * A generic two-argument callback whose combine method maps an A and a B to an R.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * a function of two arguments
 *
 * @param <A> the first argument type
 * @param <B> the second argument type
 * @param <R> the result type
 */
public interface BinaryFunction<A, B, R> {

    R combine(A first, B second);
}
