/*
 * Checked exception declared by SirenSerializer's write and serialize; it carries a message, a
 * cause, or both.
 */
package siren.io;

public class SirenSerializeException extends Exception {
	
	public SirenSerializeException(String message) {
		super(message);
	}

	public SirenSerializeException(Throwable cause) {
		super(cause);
	}

	public SirenSerializeException(String message, Throwable cause) {
		super(message, cause);
	}
}
