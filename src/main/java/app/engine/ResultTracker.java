/*
 * Collects recognized barcodes from a scanner session and holds frame size, rotation and zoom for
 * a scan result. hasResults moves newly recognized barcodes into an unread list so they are kept,
 * and getResults later returns them ahead of any fresh ones plus the pending barcode. Constructing
 * it clears the session.
 */
package app.engine;

import app.scan.ScanResult;
import barcode.engine.Barcode;
import barcode.engine.ScannerSession;
import java.util.ArrayList;
import java.util.List;

public class ResultTracker implements ScanResult {
    ScannerSession tracker;
    private float zoom = 0;
    private boolean active = false;
    private boolean finished = false;
    private int width;
    private int height;
    /**
     * Rotation starts at 90 until setRotation changes it.
     */
    private int rotation = 90;
    private Barcode pending = null;
    private final ArrayList unread = new ArrayList();
    public ResultTracker(ScannerSession tracker) {
        this.tracker = tracker;
        resetAll();
    }
    public void resetTracker() {
        tracker.clear();
        unread.clear();
        zoom = 0;
    }

    public void clearPending() {
        pending = null;
    }

    /**
     * @return Gets the first result, or null if there is none.
     */
    public BarcodeResult getFirstResult() {
        // Goes through getResults, so this call consumes every unread and newly recognized barcode
        // even though only the first is returned.
        List l = getResults();
        if (l.isEmpty()) {
            return null;
        }
        return new BarcodeResult((Barcode) l.get(0));
    }

    public List getResults() {
        // The session's list must be an ArrayList or the cast throws. Example: unread [A], session
        // [B], pending P gives [A, B, P]. The pending barcode is not cleared here.
        ArrayList list = (ArrayList) tracker.takeNewlyRecognized();
        list.addAll(0, unread);
        unread.clear();
        if (pending != null) {
            list.add(pending);
        }
        return list;
    }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
    public int getRotation() {
        return rotation;
    }
    public boolean hasResults() {
        // Draining the session here keeps barcodes for the next getResults call instead of
        // reporting them only once.
        unread.addAll(tracker.takeNewlyRecognized());
        return !unread.isEmpty() || pending != null;
    }

    public boolean isFinished() {
        return finished;
    }
    public boolean isActive() {
        return active;
    }
    public void resetAll() {
        resetFlags();
        resetTracker();
    }
    public void resetFlags() {
        finished = false;
        active = false;
    }
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public void setRotation(int r) {
        rotation = r;
    }
}
