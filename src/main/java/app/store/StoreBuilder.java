package app.store;

import app.request.Request;

/**
 * Defaulting serializer that can also migrate a value for a request.
 */
public interface StoreBuilder extends DefaultingSerializer {
  Object migrate(Object value, Request request);
}
