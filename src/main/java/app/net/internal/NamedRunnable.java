/*
 * Runs subclass work under a thread name formatted once in the constructor, then puts the thread's
 * previous name back.
 */
package app.net.internal;

import okhttp3.internal.Util;

/** Runnable which sets the current thread's name while it runs.*/
public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    public NamedRunnable(String threadNameFormat, Object... args) {
        this.threadName = Util.format(threadNameFormat, args);
    }

    @Override
    public final void run() {
        String oldThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldThreadName);
        }
    }

    protected abstract void execute();
}
