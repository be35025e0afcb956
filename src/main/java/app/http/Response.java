/*
 * Declares a response that exposes its status, body stream, headers and the request that produced
 * it, with close() able to throw IOException. StatusCode maps a fixed set of HTTP numbers to
 * constants and has a zero-valued catch-all.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface Response {

    StatusCode getStatusCode();
    InputStream getBody();
    void close() throws IOException;
    Map getHeaders();
    Request getRequest();


    enum StatusCode {
        SC_OK(200),
        SC_CREATED(201),
        SC_NO_CONTENT(204),
        SC_SEE_OTHER(303),
        SC_NOT_MODIFIED(304),
        SC_REDIRECT(307),
        SC_BAD_REQUEST(400),
        SC_UNAUTHORIZED(401),
        SC_FORBIDDEN(403),
        SC_NOT_FOUND(404),
        SC_PRECONDITION_FAILED(412),
        SC_INTERNAL_SERVER_ERROR(500),
        SC_UNRECOGNIZED_CODE(0);

        private int code;

        StatusCode(int value){
            code = value;
        }

        /**
         * Scans values() in declared order and returns the first constant whose code matches. A
         * number not listed, such as 302, yields SC_UNRECOGNIZED_CODE, whose getCode() is 0, so
         * the number that was received cannot be recovered from the result.
         */
        public static StatusCode fromCode(int code){
            for (StatusCode status : StatusCode.values())
                if (status.getCode() == code)
                    return status;
            return SC_UNRECOGNIZED_CODE;
        }

        public int getCode() {
            return code;
        }

    }
}
