/*
 * Mutable holder for a scan session's label, file, MIME type, path, camera capabilities, validity,
 * settings and a weak reference.
 */
package app.engine;

import app.camera.CameraCapabilities;
import app.scan.ScanSettings;
import java.io.File;
import java.lang.ref.WeakReference;

public class ScanSession {
    public String label;
    public File file;
    public String mimeType;
    public String path;
    public CameraCapabilities metadata;
    public boolean valid;
    public ScanSettings listener = null;
    public WeakReference ref = null;
}
