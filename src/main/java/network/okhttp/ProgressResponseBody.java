/*
 * Wraps a ResponseBody so every read from its source reports three things to a listener: the
 * running byte count, the delegate's content length and whether end of stream was reached.
 */
package network.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    interface ProgressListener {

        void onProgress(long read, long contentLength, boolean completed);
    }

    private final ResponseBody delegate;
    private final ProgressListener listener;
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {

        this.delegate = responseBody;
        this.listener = progressListener;
    }

    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {

            // One counter per wrapped source, and because source() caches its wrapper, one counter
            // per body.
            long read = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long result = super.read(sink, byteCount);
                // End of stream adds nothing. For example, reads of 8192, then 1808, then -1
                // report 8192, 10000 and 10000, with completed true only on the last call.
                // contentLength is -1 when unknown.
                read += (result != -1) ? result : 0;
                listener.onProgress(read, ProgressResponseBody.this.contentLength(), result == -1);
                return result;
            }
        };
    }

    @Override
    public long contentLength() {

        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {

        return delegate.contentType();
    }

    @Override
    public BufferedSource source() {

        // Caching keeps a single wrapped source, so bytes are counted once and progress continues
        // across calls.
        if (cachedSource == null) {

            cachedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return cachedSource;
    }
}
