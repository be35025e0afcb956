/*
 * Starts a suspend block with a receiver on the calling thread, without dispatching, and passes
 * its outcome on. startCoroutine sends the result to a continuation through resumeWith.
 * callWithRecovery and callSafely make the coroutine its own completion, settle a synchronous
 * result with makeCompletingOnce, and return that result or COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines3

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.JobCancellationException
import app.coroutines2.ResumeStates
import kotlinx.coroutines.AbstractCoroutine
import app.coroutines4.ThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

internal fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    // Every later call goes through the continuation returned by the probe, which may wrap
    // completion for debug tooling.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // The previous thread context value is kept so that the finally block can put it back even
        // when the block throws.
        val oldValue = ThreadContext.update(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            ThreadContext.restore(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw goes to the completion instead of escaping, and the return stops the
        // completion from being resumed a second time.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

internal fun <T, R> AbstractCoroutine<T>.callWithRecovery(receiver: R, block: suspend R.() -> T): Any? {
    return try {
        // Passing this as the completion means that a block which suspends and finishes later
        // completes the coroutine directly.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // 如果异常完成,
        CompletedExceptionally(e)
    }.let {
        if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED // suspended
        else {
            val result = makeCompletingOnce(it)
            when {
                // A RETRY answer from makeCompletingOnce is reported to the caller as a
                // suspension.
                result === ResumeStates.RETRY -> COROUTINE_SUSPENDED // retry
                result is CompletedExceptionally -> throw result.cause
                else -> ResumeStates.unbox(result)
            }
        }
    }
}

/**
 * Like [callWithRecovery], but a cancellation raised for this very coroutine is not rethrown;
 * the block's own outcome is used instead.
 */
internal fun <T, R> AbstractCoroutine<T>.callSafely(receiver: R, block: suspend R.() -> T): Any? {
    val value = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // 如果异常完成,
        CompletedExceptionally(e)
    }
    return if (value === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED // suspended
    else {
        val result = makeCompletingOnce(value)
        when {
            result === ResumeStates.RETRY -> COROUTINE_SUSPENDED // retry
            result is CompletedExceptionally -> {
                val cause = result.cause
                // Anything other than a JobCancellationException for this coroutine is rethrown.
                // On this coroutine's own cancellation, the block's own failure is thrown if it
                // had one; otherwise its raw returned value is returned without unboxing.
                if (cause !is JobCancellationException || cause.job !== this) throw cause
                if (value is CompletedExceptionally) throw value.cause
                value
            }
            else -> ResumeStates.unbox(result)
        }
    }
}
