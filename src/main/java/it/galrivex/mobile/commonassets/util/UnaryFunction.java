/*
 * One-argument callback; note that the result type parameter comes first, before the argument
 * type.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * a function of one argument
 *
 * @param <R> the result type
 * @param <A> the argument type
 */
public interface UnaryFunction<R, A> {

    R apply(A arg);
}
