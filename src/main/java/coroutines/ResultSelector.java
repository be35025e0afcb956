/*
 * Abstract check of whether a result is accepted, plus lookup of the requests waiting for it.
 */
package coroutines;

import execution.Request;

public abstract class ResultSelector {
    public abstract boolean accepts(Object obj);

    public abstract Request[] getWaiters(Object obj);
}
