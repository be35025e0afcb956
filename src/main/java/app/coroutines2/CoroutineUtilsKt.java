/*
 * Creates task continuations tied to an optional parent context and completes them from a result
 * value. resumeWithResult asks ResultSupport whether the result carries an exception: if so it
 * calls onFailure with that throwable, otherwise onSuccess with the whole result, and returns the
 * continuation's boolean answer.
 */
package app.coroutines2;

import execution.TaskContext;

import results.ResultSupport;

public abstract class CoroutineUtilsKt {
   public static final TaskContinuation createContinuation(TaskContext parent) {
      return new RequestRepository(parent);
   }

   // Default-argument bridge: bit 0 of the mask means the parent was omitted.
   public static TaskContinuation createContinuationDefault(TaskContext parent, int mask, Object unused) {
      if ((mask & 1) != 0) {
         parent = null;
      }

      return createContinuation(parent);
   }

   public static final boolean resumeWithResult(TaskContinuation continuation, Object result) {
      Throwable throwableOrNull = ResultSupport.exceptionOrNull(result);
      boolean success;
      if (throwableOrNull == null) {
         success = continuation.onSuccess(result);
      } else {
         success = continuation.onFailure(throwableOrNull);
      }

      return success;
   }
}
