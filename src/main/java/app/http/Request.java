/*
 * Declares the request contract: URL, media type, method, payload and tag are read-only, while
 * query parameters, headers and body parts can be set. All three use raw Map and List types.
 */
package app.http;

import java.util.List;
import java.util.Map;

public interface Request {
    String getUrl();
    String getMediaType();
    Map getQueryParams();
    List getBodyParts();
    void setQueryParams(Map queryParams);
    String getPayload();
    Map getHeaders();
    Method getMethod();
    Object getTag();
    void setBodyParts(List bodyParts);
    void setHeaders(Map headers);

    enum Method { GET, POST, PUT, DELETE, OPTIONS }
    
}
