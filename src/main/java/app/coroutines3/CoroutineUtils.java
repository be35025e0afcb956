/*
 * Starts a coroutine and reports a failed start to its completion. Each startCoroutine intercepts
 * a continuation so it runs through the dispatcher in its context, then resumes it once with Unit
 * through resumeCancellableWith. If building, intercepting or resuming throws, resumeWithException
 * hands the throwable to the completion as a failed Result and then rethrows that same throwable
 * to the caller.
 */
package app.coroutines3;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineUtils {
    private static final void resumeWithException(Continuation completion, Throwable exception) {
        try {
            Result.Companion companion = Result.Companion;
            completion.resumeWith(ResultKt.createFailure(exception));
            // Thrown only to be caught just below and passed through rethrow, which lets a checked
            // throwable escape without a throws clause.
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        try {
            // block runs with receiver as its receiver, and completion receives its final result.
            Continuation probeCompletion = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(probeCompletion, Unit.INSTANCE, null);
            return;
        } catch (Throwable th) {
            resumeWithException(completion, th);
            return;
        }
    }

    /**
     * Takes a continuation that already exists, so only interception and the first resume happen
     * here.
     */
    public static final void startCoroutine(Continuation continuation, Continuation completion) {
        try {
            Continuation probeCompletion = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(probeCompletion, Unit.INSTANCE, null);
            return;
        } catch (Throwable th) {
            resumeWithException(completion, th);
            return;
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
