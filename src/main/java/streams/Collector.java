/*
 * Declares the receiving end of a Stream; emit takes the value together with a Request
 * continuation.
 */
package streams;

import execution.Request;

/**
 * Receives the values of a Stream. emit returns the suspension marker when the caller must wait.
 */
public interface Collector {
    Object emit(Object value, Request continuation);
}
