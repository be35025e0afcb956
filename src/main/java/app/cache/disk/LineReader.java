package app.cache.disk;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines through one reusable buffer, spilling lines longer than the buffered data into a
 * growable stream; every read and close locks on the input stream.
 */
class LineReader implements Closeable {
  /**
   * Buffered data is stored in {@code buffer}. As long as no exception occurs, 0 <= pos <= end and
   * the data in the range [pos, end) is buffered for reading. While an unterminated line is being
   * read, end is set to -1 before the buffer is refilled.
   */
  private final InputStream inputStream;
  private final Charset charset;
  private byte[] buffer;
  private int pos;
  private int end;

  /**
   * Constructs a new {@code LineReader} with the default capacity and the specified {@code Charset}.
   *
   * @param inputStream the {@code InputStream} to read data from.
   * @param charset the encoding used when reading source. must not be null.
   * @throws NullPointerException if {@code inputStream} or {@code charset} is null.
   * @throws IllegalArgumentException if the specified charset is not supported.
   */
  public LineReader(InputStream inputStream, Charset charset) {
    this(inputStream, 8192, charset);
  }

  /**
   * Constructs a new {@code LineReader} with the specified capacity and charset.
   *
   * @param inputStream the {@code InputStream} to read data from.
   * @param capacity the capacity of the internal buffer.
   * @param charset the encoding used when reading source. must not be null.
   * @throws IllegalArgumentException if {@code capacity} is negative or the specified
   *     charset is not supported.
   * @throws NullPointerException if {@code inputStream} or {@code charset} is null.
   */
  public LineReader(InputStream inputStream, int capacity, Charset charset) {
    if (inputStream == null || charset == null) {
      throw new NullPointerException();
    }
    if (capacity < 0) {
      throw new IllegalArgumentException("capacity <= 0");
    }
    // Only this one charset is accepted, so decoding with its name below cannot fail.
    if (!(charset.equals(CacheCharsets.SUPPORTED_CHARSET))) {
      throw new IllegalArgumentException("Unsupported encoding");
    }

    this.inputStream = inputStream;
    this.charset = charset;
    buffer = new byte[capacity];
  }

  /**
   * Reads new input data into the buffer, throwing {@link EOFException} at the end of input.
   */
  private void fillBuffer() throws IOException {
    // A read may return fewer bytes than the buffer holds; end marks how many arrived.
    int result = inputStream.read(buffer, 0, buffer.length);
    if (result == -1) {
      throw new EOFException();
    }
    pos = 0;
    end = result;
  }

  /**
   * Closes this {@code LineReader}. This implementation closes the source {@code InputStream}
   * and releases the local buffer.
   *
   * @throws IOException if an error occurs while closing the source.
   */
  @Override public void close() throws IOException {
    // Sharing the readLine lock; a null buffer marks the reader closed, so a second close does
    // nothing.
    synchronized (inputStream) {
      if (buffer != null) {
        buffer = null;
        inputStream.close();
      }
    }
  }

  /**
   * Returns the next line of text available from this reader. A line ends with {@code '\n'} or
   * {@code "\r\n"}. The string does not include the newline sequence.
   *
   * @return the contents of the line.
   * @throws EOFException if the end of input is reached before a line terminator.
   * @throws IOException if {@code this} reader is closed or some other I/O error occurs.
   */
  public String readLine() throws IOException {
    synchronized (inputStream) {
      if (buffer == null) {
        throw new IOException("LineReader is closed");
      }
      // Read more data if the buffer is empty
      if (pos >= end) {
        // With nothing left to read, this throws EOFException rather than returning a line.
        fillBuffer();
      }
      // Try to find LF in the buffered data and return the line if successful
      for (int i = pos; i != end; ++i) {
        if (buffer[i] == '\n') {
          // Example: bytes "ab\r\n" at pos 0 give i = 3, lineEnd = 2, the line "ab" and pos = 4.
          // The i != pos check keeps buffer[pos - 1], the end of the previous line, out of reach.
          int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
          String res = new String(buffer, pos, lineEnd - pos, charset.name());
          pos = i + 1;
          return res;
        }
      }

      // Let's anticipate up to 80 characters on top of those already read
      ByteArrayOutputStream out =
          new ByteArrayOutputStream(end - pos + 80) {
            @Override public String toString() {
              // The '\r' before '\n' may end the previous chunk, so it is stripped only after the
              // chunks are joined.
              int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
              try {
                return new String(buf, 0, length, charset.name());
              } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e); // Since we control the charset this will never happen.
              }
            }
          };

      // Leaves only by returning a line or by fillBuffer throwing; bytes already copied are then
      // lost.
      while (true) {
        out.write(buffer, pos, end - pos);
        // Mark unterminated line in case fillBuffer throws EOFException or IOException.
        end = -1;
        fillBuffer();
        // Try to find LF in the buffered data and return the line if successful
        for (int i = pos; i != end; ++i) {
          if (buffer[i] == '\n') {
            // When '\n' is the first byte of the new chunk there is nothing left to copy.
            if (i != pos) {
              out.write(buffer, pos, i - pos);
            }
            pos = i + 1;
            return out.toString();
          }
        }
      }
    }
  }
}
