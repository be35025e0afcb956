/*
 * OkHttp interceptor that reports each call to the Sink in as much detail as the current Level
 * allows. intercept logs the request, passes it down the chain while timing it, then logs the
 * response and returns the same Response object to the caller. setLevel may run on any thread, and
 * the volatile field makes the new level visible to later calls.
 */
package app.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes each call to the given sink: the request and response lines (BASIC), plus their headers
 * (HEADERS), plus their bodies (BODY).
 */
public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Caps the response body copied for logging at 1,048,576 bytes (1024 × 1024); peekBody reads
     * up to this without consuming the body the caller will read.
     */
    private static final long MAX_BODY = 1024L * 1024L;

    public enum Level { NONE, BASIC, HEADERS, BODY }

    public interface Sink {
        void log(String message);
    }

    private final Sink sink;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Sink sink) {
        this.sink = sink;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The level is copied once so that a setLevel during the call cannot give the request and
        // response halves different levels.
        Level level = this.level;
        Request request = chain.request();
        // At NONE nothing is logged and the call is not timed.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        sink.log("--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            logHeaders(request.headers());
            // The request body is written into a fresh Buffer and decoded as UTF-8, whatever its
            // content type.
            if (level == Level.BODY && request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                sink.log(buffer.readString(UTF8));
            }
            sink.log("--> END " + request.method());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to whole milliseconds, truncating: 2,700,000 ns gives 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        sink.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level != Level.BASIC) {
            logHeaders(response.headers());
            if (level == Level.BODY && response.body() != null) {
                sink.log(response.peekBody(MAX_BODY).string());
            }
            sink.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sink.log(headers.name(i) + ": " + headers.value(i));
        }
    }
}
