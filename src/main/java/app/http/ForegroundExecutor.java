/*
 * Declares a blocking HTTP call surface that hands back the response as the method's return value,
 * with cancellation by per-request tag or by navigation kind. Interface fields are implicitly
 * public static final, so the timeouts are constants shared by every implementation.
 */
package app.http;

import java.io.IOException;

/**
 * Runs HTTP requests on the calling thread. Requests are tagged with their navigation kind, so
 * cancelByKind stops every call of that kind.
 */
public interface ForegroundExecutor {

    /**
     * Timeouts of a client built by the executor itself, in milliseconds.
     */
    long CONNECT_TIMEOUT = 10000L;
    long READ_TIMEOUT = 35000L;
    long WRITE_TIMEOUT = 35000L;

    Response execute(Request request) throws IOException;

    Response execute(Request request, HttpCallback httpCallback) throws IOException;

    /**
     * Like execute, reporting the bytes of the response body read so far to the callback.
     */
    Response executeWithProgress(Request request, HttpCallback httpCallback) throws IOException;

    void cancel(Object tag);

    void cancelByKind(String kind);

    interface HttpCallback {
        /**
         * A single-method interface, so a lambda can implement it.
         */
        void onProgress(long bytesRead, long totalBytes);
    }
}
