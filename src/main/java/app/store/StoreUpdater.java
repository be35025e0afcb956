package app.store;

import app.callbacks.Source;
import app.request.Request;

/**
 * Single update operation at a Source location for a request.
 */
public interface StoreUpdater {
  Object update(Source location, Request context);
}
