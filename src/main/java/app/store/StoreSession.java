package app.store;

import app.callbacks.LocationConsumer;
import app.callbacks.Source;
import app.flow.DataFlow;
import app.request.Request;

/**
 * Session that gives the default value, reads, writes, initialization and a DataFlow of the stored
 * data.
 */
public interface StoreSession {
  Object defaultValue(Request context);
  Object readValue(Source location, Request context);
  Object writeValue(LocationConsumer location, Request context);
  Object initialize(Request context);
  DataFlow dataFlow();
}
