package app.store;

import app.request.Request;

/**
 * Closeable that also supplies a default value for a given request.
 */
public interface DefaultingSerializer extends Closeable2 {
  Object defaultValue(Request request);
}
