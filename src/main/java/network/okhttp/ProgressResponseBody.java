package network.okhttp;

import E4.L_2;
import E4.Z_2;
import E4.e_2;
import E4.g_2;
import E4.m_2;

import t4.D_2;
import t4.w_2;

/**
 * Wraps a body and reports the cumulative bytes read as it is consumed. Length and media type come
 * from the wrapped body.
 */
public class ProgressResponseBody extends D_2 {

    interface ProgressListener {

        void onProgress(long read, long contentLength, boolean completed);
    }

    private final D_2 delegate;
    private final ProgressListener listener;
    private g_2 cachedSource;

    public ProgressResponseBody(D_2 responseBody, ProgressListener progressListener) {

        this.delegate = responseBody;
        this.listener = progressListener;
    }

    private Z_2 wrapSource(Z_2 source) {

        return new m_2(source) {

            long read = 0;

            @Override
            public long Q(e_2 sink, long byteCount) {

                long result = super.Q(sink, byteCount);
                // End of stream (-1) adds nothing, so read stays the total. completed is true only
                // on that final read.
                read += (result != -1) ? result : 0;
                listener.onProgress(read, ProgressResponseBody.this.d(), result == -1);
                return result;
            }
        };
    }

    @Override
    public long d() {

        return delegate.d();
    }

    @Override
    public w_2 e() {

        return delegate.e();
    }

    @Override
    public g_2 l() {

        // Created once so every reader shares one counter. A new wrapper would start counting from
        // zero again.
        if (cachedSource == null) {

            cachedSource = L_2.d(wrapSource(delegate.l()));
        }
        return cachedSource;
    }
}
