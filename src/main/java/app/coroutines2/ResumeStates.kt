/*
 * Exposes two members that kotlinx.coroutines keeps internal; the file-level suppression lets this
 * module compile against them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import kotlinx.coroutines.COMPLETING_RETRY
import kotlinx.coroutines.unboxState

/**
 * States a job returns when asked to complete: RETRY means the completion must be tried again;
 * unbox turns any other state into the completed value.
 */
internal object ResumeStates {
    val RETRY: Any = COMPLETING_RETRY

    fun unbox(state: Any?): Any? = state.unboxState()
}
