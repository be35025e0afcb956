/*
 * Turns a Play services Task into a suspending call. An already finished task is read at once.
 * Otherwise the coroutine suspends until a completion listener resumes it with the result, resumes
 * it with the task's exception, or cancels it.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T {
    return awaitInternal(this, null)
}

private suspend fun <T> awaitInternal(task: Task<T>, source: CancellationTokenSource?): T {
    // fast path
    if (task.isComplete) {
        // The exception is checked before isCanceled, so a failed task always rethrows its own
        // error. A cancelled task with no exception becomes a CancellationException instead of a
        // result.
        val e = task.exception
        return if (e == null) {
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor, OnCompleteListener { task ->
            val e = task.exception
            if (e == null) {
                if (task.isCanceled) {
                    // a cancelled task cancels the waiting coroutine
                    cont.cancel()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    cont.resume(task.result as T)
                }
            } else {
                cont.resumeWithException(e)
            }
        })
        // Only when a token source is given does cancelling the waiting coroutine also cancel that
        // source. await passes null, so nothing is registered on that path.
        source?.let { tokenSource -> cont.invokeOnCancellation { tokenSource.cancel() } }
    }
}
