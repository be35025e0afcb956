/*
 * Rethrows the abort exception unless its value is exactly the given object, compared by
 * reference.
 */
package coroutines;

public abstract class AbortFlowUtils {
    public static final void checkAbort(AbortFlowException abortFlowException, Object obj) {
        if (abortFlowException.value != obj) {
            throw abortFlowException;
        }
    }
}
