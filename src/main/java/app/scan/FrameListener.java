package app.scan;

/**
 * Listener for a new scanned frame.
 */
public interface FrameListener
{
	/**
	 * Called when a new scanned frame is available.
	 * 
	 * @param data Scanned frame data.
	 * @param rotatedWidth Width of the frame.
	 * @param rotatedHeight Height of the frame.
	 * @param recognizer Recognizer passed along with the frame.
	 */
	public void onFrame(byte[] data, int rotatedWidth, int rotatedHeight, ScanResult recognizer);
}
