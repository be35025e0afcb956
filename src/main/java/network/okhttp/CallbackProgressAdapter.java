/*
 * Forwards progress from a ProgressResponseBody to an HttpCallback, passing the bytes read and the
 * content length and dropping the completed flag.
 */
package network.okhttp;

import app.http.ForegroundExecutor;

public class CallbackProgressAdapter implements ProgressResponseBody.ProgressListener {

    private final ForegroundExecutor.HttpCallback callback;

    public CallbackProgressAdapter(ForegroundExecutor.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(long read, long contentLength, boolean completed) {
        callback.onProgress(read, contentLength);
    }
}
