package app.store;

import app.request.Request;

/**
 * Read operation that takes a ReadException and a request.
 */
public interface StoreReader {
  Object read(ReadException reader, Request context);
}
