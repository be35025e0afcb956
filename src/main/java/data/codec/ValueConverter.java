package data.codec;

import data.http.Request;
import data.io.BufferedSource;
import data.io.Payload;

/**
 * Maps field values to and from payloads for a request.
 */
public interface ValueConverter {
    Object convert(Object fieldValue, Payload holder, Request context);
    Object convertBack(BufferedSource payloadBytes, Request context);

    Object getDefaultValue();
}
