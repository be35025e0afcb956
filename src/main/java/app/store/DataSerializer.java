package app.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.request.Request;

/**
 * Reading may throw ReadException and writing may throw IOException. The default value takes no
 * request.
 */
public interface DataSerializer {
  Object readFrom(InputStream input, Request request) throws ReadException;
  Object writeTo(Object value, OutputStream output, Request request) throws IOException;
  Object getDefaultValue();
}
