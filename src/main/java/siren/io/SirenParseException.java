/*
 * Checked exception declared by SirenSerializer.read; it carries a message, a cause, or both.
 */
package siren.io;

public class SirenParseException extends Exception {
	public SirenParseException(String message) {
		super(message);
	}

	public SirenParseException(Throwable cause) {
		super(cause);
	}

	public SirenParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
