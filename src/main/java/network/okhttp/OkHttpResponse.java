package network.okhttp;

import java.io.InputStream;
import java.util.Map;

import http.Request;
import http.Response;
import t4.C_2;

/**
 * Adapts a network response to the Response interface. getBody and close act on the same body, so
 * read the stream before calling close.
 */
public class OkHttpResponse implements Response {

    private final C_2 response;
    private final Request request;

    public OkHttpResponse(C_2 response, Request request) {

        this.response = response;
        this.request = request;
    }

    @Override
    public StatusCode getStatusCode() {

        return StatusCode.fromCode(response.h());
    }

    @Override
    public InputStream getBody() {

        return response.c().c();
    }

    @Override
    public void close() {

        response.c().close();
    }

    @Override
    public Map getHeaders() {

        return response.o().i();
    }

    @Override
    public Request getRequest() {

        return request;
    }
}
