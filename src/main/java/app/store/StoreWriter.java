package app.store;

import app.request.Request;

/**
 * Writer with three operations: write a value, write a copy, and read the default, each for a
 * request.
 */
public interface StoreWriter {
  Object writeValue(Object value, Request context);
  Object writeCopy(Object value, Request context);
  Object readDefault(Request context);
}
