/*
 * Adapts an okhttp3 Response to the app's Response interface and keeps the originating Request for
 * getRequest.
 */
package network.okhttp;

import java.io.InputStream;
import java.util.Map;

import app.http.Request;
import app.http.Response;

public class OkHttpResponse implements Response {

    private final okhttp3.Response response;
    private final Request request;

    public OkHttpResponse(okhttp3.Response response, Request request) {

        this.response = response;
        this.request = request;
    }

    @Override
    public StatusCode getStatusCode() {

        return StatusCode.fromCode(response.code());
    }

    @Override
    public InputStream getBody() {

        // Reading this stream drives any ProgressResponseBody listener, and close() releases the
        // same body.
        return response.body().byteStream();
    }

    @Override
    public void close() {

        response.body().close();
    }

    @Override
    public Map getHeaders() {

        // OkHttp's toMultimap maps each lowercased header name to the list of its values.
        return response.headers().toMultimap();
    }

    @Override
    public Request getRequest() {

        return request;
    }
}
