/*
 * Tracks cancellation of one tagged request and decides whether cancelling may interrupt its
 * running Future. All state methods lock the same instance, so a cancel and an interrupt-window
 * change never interleave.
 */
package it.galrivex.mobile.commonassets.net.business;

import app.http.Cancelable;

import java.util.concurrent.Future;

class CancelableRequest implements Cancelable {

    private final String tag;
    private Future future;
    private final ISirenUseCasesExecutor.SirenCallback callback;
    private boolean cancelled;
    private boolean interruptible;

    public CancelableRequest(String tag, ISirenUseCasesExecutor.SirenCallback callback) {
        this.tag = tag;
        this.future = null;
        this.callback = callback;
        this.cancelled = false;
        this.interruptible = true;
    }

    /**
     * Reopens interruption; a cancel that arrived while interruption was blocked is replayed here
     * so the Future is interrupted now.
     */
    synchronized void allowInterrupt() {
        interruptible = true;
        if (cancelled) {
            cancel();
        }
    }

    /**
     * If already cancelled, the Future is cancelled instead of entering the protected window.
     */
    synchronized void preventInterrupt() {
        if (cancelled) {
            cancel();
        }
        else {
            interruptible = false;
        }
    }

    @SuppressWarnings("unused")
    public synchronized void setFuture(Future future) {
        this.future = future;
    }

    @Override
    public synchronized void cancel() {
        if (future != null && interruptible) {
            future.cancel(true);
        }
        cancelled = true;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }
}
