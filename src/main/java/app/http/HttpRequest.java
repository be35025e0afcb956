/*
 * Describes one HTTP request as a plain value. The static create() builds it and fixes the URL,
 * method, media type and tag, which have no setters. Query parameters, headers and body parts stay
 * null until their setters are called.
 */
package app.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HttpRequest implements Request {

    private Map queryParams;
    private Map headers;
    private List bodyParts;
    private String payload;
    private final String url;
    private final Method method;
    private final String mediaType;
    private Object tag;



    private HttpRequest(String url, Method method, String mediaType, Object tag) {
        this.url = url;
        this.method = method;
        this.mediaType = mediaType;
        this.tag = tag;
    }

    /**
     * The constructor is private, so this is the only way to get an instance. Only POST is
     * checked: a POST with a null mediaType throws IOException, while a PUT or GET with a null
     * media type passes. The URL is not checked here.
     */
    public static Request create(String url, Method method, String mediaType, Object tag) throws IOException {
        if (method == Method.POST && mediaType == null)
            throw new IOException("POST Request should have a mediatype");
        return new HttpRequest(url, method, mediaType, tag);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMediaType() {
        return mediaType;
    }

    @Override
    public Map getQueryParams() {
        return queryParams;
    }

    @Override
    public List getBodyParts() {
        return bodyParts;
    }

    @Override
    public void setQueryParams(Map queryParams) {
        this.queryParams = queryParams;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public Map getHeaders() {
        return headers;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setBodyParts(List bodyParts) {
        this.bodyParts = bodyParts;
    }

    @Override
    public void setHeaders(Map headers) {
        this.headers  = headers;
    }
}
