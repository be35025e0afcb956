package app.engine;

import frame.Frame;
import frame.FocusInfo;
import app.scan.ScanResult;

/**
 * Adaptor for {@link FrameListener}, delegates to {@link app.scan.FrameListener}.
 */
public class FrameListenerAdapter implements FrameListener {

    /**
     * Never null: the only way to build an adapter is wrap(), which returns null instead of
     * wrapping a null delegate.
     */
    private app.scan.FrameListener delegate;

    private FrameListenerAdapter(app.scan.FrameListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Wraps a FrameListener and delegates all OnFrame calls to {@link app.scan.FrameListener}.
     * @param delegate the listener to delegate to, null is allowed.
     * @return A new FrameListener instance or null if the provided delegate is null.
     */
    public static FrameListenerAdapter wrap(app.scan.FrameListener delegate) {
        if (delegate == null) {
            return null;
        }
        return new FrameListenerAdapter(delegate);
    }

    @Override
    public void onFrame(Frame frame, FocusInfo focusInfo, ScanResult resultListener) {
        Frame.ImageBuffer buffer = frame.getBuffer();
        // A frame without a buffer hands null data to the delegate, while width and height are
        // still passed through.
        delegate.onFrame(buffer != null ? buffer.data : null, frame.getWidth(), frame.getHeight(), resultListener);
    }

    /**
     * Gets the wrapped delegate.
     */
    app.scan.FrameListener getDelegate() {
        return delegate;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash follow the wrapped delegate, so two adapters around one listener
        // compare equal.
        if (!(other instanceof FrameListenerAdapter)) {
            return false;
        }
        return delegate.equals(((FrameListenerAdapter)other).getDelegate());
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
}
