/*
 * The only operation is send, which takes the value together with the caller's pending request.
 */
package channels;

import execution.Request;

/**
 * The sending side of a channel. send returns the suspension marker when the caller must wait.
 */
public interface OutputChannel {
    Object send(Object value, Request continuation);
}
