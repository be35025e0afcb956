package app.store;

import java.io.IOException;

/**
 * Stored data that cannot be read back (e.g. a corrupt file).
 */
public class ReadException extends IOException {
}
