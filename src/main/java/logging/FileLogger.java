/*
 * Sends log lines to a LogWriter that writes into a logging folder under the app's files
 * directory, limited by the size and count passed in. The writer is built and started in the
 * constructor, before any log call can reach it. A tag equal to send-now is intercepted and goes
 * through logDeviceInfo, then log.
 */
package logging;

import android.content.Context;
import android.os.Build;

import app.exception.LogWriter;
import logmanager.LogManager;

import java.io.File;

public class FileLogger implements LogManager {
    private final LogWriter logger;
    private Context context;

    public FileLogger(Context mContext, int maxLogSize, int maxNumberOfLogs) {
        // Compression stays off for every instance, and no constructor argument changes it.
        boolean CompressLogFiles = false;
        context = mContext;

        logger = LogWriter.builder(context)
                .directory(new File(context.getFilesDir() + File.separator + "logging"))
                .maxFileSize(maxLogSize)
                .maxFileCount(maxNumberOfLogs)
                .compressed(CompressLogFiles)
                .build();
        logger.start();
    }

    @Override
    public void log(int severity, String TAG, String message) {
        logger.log(severity, TAG, message);
    }

    @Override
    public void logDeviceInfo(int severity, String TAG, String message) {
        // Device details are read but not written anywhere
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
    }

    @Override
    public boolean isSendNowCommand(String message) {
        return "send-now".equals(message);
    }

    // Lines of the "send-now" channel are the startup diagnostics; they go to the file with the
    // device details.
    @Override
    public boolean shouldIntercept(String tag) {
        // Only a tag exactly equal to send-now matches; a null tag gives false because equals is
        // called on the literal.
        return isSendNowCommand(tag);
    }

    @Override
    public void logIntercepted(int severity, String tag, String message) {
        // The message reaches the file only through the log call that follows.
        logDeviceInfo(severity, tag, message);
        log(severity, tag, message);
    }

}
