/*
 * Declares a single boolean query, isSuspend, that every descriptor must answer.
 */
package descriptors;

/**
 * Root of the callable descriptors: properties, their accessors and functions.
 */
public interface Descriptor {
    boolean isSuspend();
}
