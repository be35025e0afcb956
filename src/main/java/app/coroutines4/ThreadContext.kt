/*
 * Wraps the internal thread-context helpers of kotlinx.coroutines, reachable through the
 * file-level suppression. Calls come in pairs: update before running code under the context,
 * restore afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Installs the thread-local values a context carries on the current thread, and puts the previous
 * ones back.
 */
internal object ThreadContext {
    /** Installs the context's thread elements; returns the state that restore needs. */
    fun update(context: CoroutineContext, countOrElement: Any?): Any? =
        updateThreadContext(context, countOrElement)

    /**
     * oldState must be what update returned for this same context.
     */
    fun restore(context: CoroutineContext, oldState: Any?) {
        restoreThreadContext(context, oldState)
    }
}
