/*
 * Base for wrappers of native handles, where a handle of 0 means no native object, and owned
 * wrappers release theirs on dispose or on finalization.
 */
package barcode.engine;

public abstract class NativeObject {
    protected long handle;
    protected boolean owned;

    protected NativeObject(long handle, boolean owned) {
        this.handle = handle;
        this.owned = owned;
    }

    protected NativeObject(long handle) {
        this(handle, true);
    }

    protected abstract void release(long handle);

    synchronized void dispose() {
        if (owned && handle != 0) {
            // release failures are ignored
            try { release(handle); } catch (Exception e) {};
        }
        // Zeroing the handle makes later dispose calls no-ops, so release runs at most once.
        handle = 0;
    }

    public long getHandle() {
        return handle;
    }

    protected @Override void finalize() throws Throwable {
        dispose();
        super.finalize();
    }
}
