/*
 * Reads and writes a value over byte streams, with a fallback default; readFrom and writeTo take a
 * Kotlin Continuation, as suspending functions do.
 */
package app.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

public interface DataSerializer {
  Object readFrom(InputStream input, Continuation request) throws ReadException;
  Object writeTo(Object value, OutputStream output, Continuation request) throws IOException;
  Object getDefaultValue();
}
