/*
 * Debounces calls: each post replaces any pending run with a new DelayedTask. That task applies
 * the function to the latest argument after delayMillis, on the main thread. Only the last value
 * posted within the delay window is delivered. For example, posting "a" and then "ab" 100 ms apart
 * with a 300 ms delay runs the function once, with "ab".
 */
package it.galrivex.mobile.commonassets.util;

import android.os.Handler;
import android.os.Looper;

/**
 * implements a delayed execution of a {@link UnaryFunction} on the main thread.
 */
public class DelayedDispatcher {

    private final long delayMillis;
    private final Handler handler;
    private final UnaryFunction function;

    private DelayedTask pendingTask;

    /**
     *
     * @param function the function to be executed
     * @param delayMillis delay before the execution
     */
    public DelayedDispatcher(UnaryFunction function, long delayMillis) {
        this.function = function;
        this.delayMillis = delayMillis;
        // Bound to the main looper, so the function runs on the UI thread no matter which thread
        // calls post.
        handler = new Handler(Looper.getMainLooper());
    }

    protected void schedule(DelayedTask task) {
        // Clears every callback and message on this dispatcher's own Handler, which is what makes
        // a new post replace the previous one.
        cancelPending();

        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = task;
        handler.postDelayed(pendingTask, delayMillis);
    }

    /**
     * schedule the function with some parameter, replacing any pending execution
     * @param text the argument passed to the function
     */
    public void post(Object text) {
        schedule( new DelayedTask(function, text) );
    }

    /**
     * cancel pending tasks
     */
    public void cancelPending() {
        // A null token removes all pending work posted to this Handler; pendingTask still holds
        // its last reference.
        handler.removeCallbacksAndMessages( null );
    }

    /**
     * a task to be executed on the handler thread.
     */
    public static class DelayedTask implements Runnable {
        private final UnaryFunction function;
        private final Object value;

        public DelayedTask(UnaryFunction function, Object value) {
            this.function = function;
            this.value = value;
        }

        @Override
        public void run() {
            function.apply(value);
        }
    }
}
