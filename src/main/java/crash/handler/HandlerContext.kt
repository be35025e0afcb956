/*
 * A coroutine dispatcher bound to one Android Handler. Dispatch posts the block, delays post it
 * later, and timeouts post it with a handle that removes it again. immediate lazily builds, once
 * per instance, a twin that runs the block in place on the handler's looper.
 */
package crash.handler

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that runs blocks on the given handler's thread. The immediate variant runs a block in
 * place when the caller is already on that thread.
 */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class HandlerContext private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : AndroidDispatcherBase() {

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    override val immediate: HandlerContext by lazy {
        // An immediate instance returns itself, so immediate.immediate is the same object.
        if (invokeImmediately) this else HandlerContext(handler, name, true)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // Resumes without a second dispatch, because the runnable already runs on the handler's
        // thread.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis.coerceIn(0L, MAX_DELAY))
        // Cancelling the continuation removes the runnable, so a pending resume is dropped.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceIn(0L, MAX_DELAY))
        return DisposableHandle { handler.removeCallbacks(block) }
    }

    override fun toString(): String {
        val label = name ?: handler.toString()
        return if (invokeImmediately) "$label.immediate" else label
    }

    /**
     * Only the handler is compared, so a context and its immediate twin are equal.
     * identityHashCode agrees with this because Handler keeps Object's identity equality.
     */
    override fun equals(other: Any?): Boolean = other is HandlerContext && other.handler == handler

    override fun hashCode(): Int = System.identityHashCode(handler)

    private companion object {
        // Handler delays are in milliseconds since boot; larger delays would overflow.
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
