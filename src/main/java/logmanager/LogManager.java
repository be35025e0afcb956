/*
 * Declares the sink for the app's log lines. Each method takes the line's severity, tag and
 * message, except the two tests, which take only a message or a tag.
 */
package logmanager;

/**
 * Where the app's log lines end up besides logcat. LogInterceptor asks shouldIntercept for each
 * tag and hands intercepted lines to logIntercepted, the others to log.
 */
public interface LogManager {

    void log(int severity, String tag, String message);

    void logDeviceInfo(int severity, String tag, String message);

    boolean isSendNowCommand(String message);

    boolean shouldIntercept(String tag);

    void logIntercepted(int severity, String tag, String message);
}
