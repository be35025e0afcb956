/*
 * Appends each line, as time, severity/tag and message, by reopening log.txt in append mode, then
 * rolls the file once its length passes the limit. The private constructor reads the Builder's
 * values once. Nothing is written until start creates the directory, and an IOException turns
 * writing off again. log and start share the instance lock.
 */
package app.exception;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Appends log lines to "log.txt" in a directory. When the file passes maxFileSize kilobytes it is
 * rolled to log.1.txt (gzipped when compressed), older ones shift up, and at most maxFileCount
 * rolled files are kept.
 */
public class LogWriter {

    private final File directory;
    private final long maxFileSize;
    private final int maxFileCount;
    private final boolean compressed;
    /**
     * SimpleDateFormat isn't thread-safe; it is only used inside the synchronized log.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * False until start runs and again after any failed write or roll, so later lines are dropped
     * until start is called again.
     */
    private boolean started;

    private LogWriter(Builder builder) {
        this.directory = builder.directory != null ? builder.directory : builder.context.getFilesDir();
        // Kilobytes become bytes: 512 gives 524288, and 0, the builder's default, turns rolling
        // off.
        this.maxFileSize = builder.maxFileSize * 1024L;
        this.maxFileCount = builder.maxFileCount;
        this.compressed = builder.compressed;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public synchronized void start() {
        directory.mkdirs();
        started = true;
    }

    public synchronized void log(int severity, String tag, String message) {
        if (!started) {
            return;
        }
        File current = new File(directory, "log.txt");
        try {
            // Opened in append mode and closed after each line, so every line is on disk before
            // the length check.
            try (Writer writer = new FileWriter(current, true)) {
                writer.write(dateFormat.format(new Date()) + " " + severity + "/" + tag + ": " + message + "\n");
            }
            // The check follows the write, so a rolled file holds the line that took it past the
            // limit.
            if (maxFileSize > 0 && current.length() > maxFileSize) {
                roll(current);
            }
        } catch (IOException e) {
            started = false;
        }
    }

    private void roll(File current) throws IOException {
        String ext = compressed ? ".txt.gz" : ".txt";
        new File(directory, "log." + maxFileCount + ext).delete();
        // Shifts from the highest number down so no file overwrites another; e.g. with
        // maxFileCount 3, log.3 is deleted, log.2 becomes log.3 and log.1 becomes log.2, freeing
        // log.1.
        for (int i = maxFileCount - 1; i >= 1; i--) {
            File from = new File(directory, "log." + i + ext);
            if (from.exists()) {
                from.renameTo(new File(directory, "log." + (i + 1) + ext));
            }
        }
        File first = new File(directory, "log.1" + ext);
        if (compressed) {
            try (InputStream in = new FileInputStream(current);
                 OutputStream out = new GZIPOutputStream(new FileOutputStream(first))) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the copy.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            current.delete();
        } else {
            current.renameTo(first);
        }
    }

    public static class Builder {
        private final Context context;
        private File directory;
        private int maxFileSize;
        private int maxFileCount;
        private boolean compressed;

        Builder(Context context) {
            this.context = context;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder maxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder maxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder compressed(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public LogWriter build() {
            return new LogWriter(this);
        }
    }
}
