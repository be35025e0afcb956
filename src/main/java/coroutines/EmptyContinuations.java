/*
 * Holds one shared zero-length Request array to reuse instead of allocating new ones.
 */
package coroutines;

import execution.Request;

public abstract class EmptyContinuations {
    public static final Request[] emptyArray = new Request[0];
}
