package app.store;

import app.callbacks.Source;
import app.flow.DataFlow;
import app.request.Request;

/**
 * Reads from a Source location and exposes the stored data as a DataFlow.
 */
public interface StoreAccessor {
  Object read(Source location, Request context);
  DataFlow getData();
}
