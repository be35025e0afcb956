/*
 * Closes a Closeable so that a close failure never replaces a primary exception. With no primary
 * throwable, the failure propagates as is, even if checked; otherwise it is attached as
 * suppressed. A null closeable is skipped.
 */
package app.util.io;


import java.io.Closeable;

public abstract class Closeables {
	public static final void closeSuppressed(Closeable closeable, Throwable optThrowable) {
		if (closeable != null) {
			if (optThrowable == null) {
				try {
					closeable.close();
				} catch (Throwable e) {
					throw rethrowUnchecked(e);
				}
			} else {
				try {
					closeable.close();
				} catch (Throwable t) {
					optThrowable.addSuppressed(t);
				}
			}
		}
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable value) throws T {
		throw (T) value;
	}
}
