/*
 * Declares conversion of a field value using an okio sink, the reverse from a source, and a
 * default value.
 */
package data.codec;

import execution.Request;

import okio.BufferedSink;
import okio.BufferedSource;

public interface ValueConverter {
    Object convert(Object fieldValue, BufferedSink holder, Request context);
    Object convertBack(BufferedSource payloadBytes, Request context);

    Object getDefaultValue();
}
