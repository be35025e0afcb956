/*
 * Static logging front end. Every public call goes to dispatch with a priority, a tag and an
 * optional throwable. dispatch formats the message once and passes the same text to each
 * registered sink in the order they were added. Tagged instances from tag and its aliases do the
 * same with their own tag, and sinks can be added at any time.
 */
package logging;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger: static calls format the message (String.format style) and hand it to every
 * sink added with addInterceptor. Nothing is written until a sink is added.
 */
public final class Logger {

    /**
     * The tag every static call uses; Tagged calls carry their own.
     */
    private static final String DEFAULT_TAG = "Galrivex";

    /**
     * Copy-on-write, so dispatch iterates over a snapshot and a sink added during logging never
     * causes a concurrent-modification error.
     */
    private static final List<LogSink> sinks = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    /**
     * Receives every log call; the message is already formatted.
     */
    public abstract static class LogSink {
        /**
         * Receives the message already formatted, with the throwable passed separately.
         */
        protected abstract void logMessage(int priority, String tag, String message, Throwable t);
    }

    /**
     * Writes to the platform log (logcat), with the stack trace of the throwable if any.
     */
    public static class DefaultInterceptor extends LogSink {
        @Override
        protected void logMessage(int priority, String tag, String message, Throwable t) {
            // The stack trace follows on a new line, so one logcat entry holds both the message
            // and the trace.
            String text = t == null ? message : message + '\n' + Log.getStackTraceString(t);
            Log.println(priority, tag, text);
        }
    }

    /**
     * Logs under a given tag (the "send-now" tag is the one the LogManager intercepts).
     */
    public static final class Tagged {
        private final String tag;

        /**
         * Package-private; instances come only from tag and its aliases.
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        public void log(String format, Object... args) {
            dispatch(Log.DEBUG, tag, null, format, args);
        }

        public void d(String format, Object... args) {
            dispatch(Log.DEBUG, tag, null, format, args);
        }

        public void debug(String format, Object... args) {
            dispatch(Log.DEBUG, tag, null, format, args);
        }

        public void info(String format, Object... args) {
            dispatch(Log.INFO, tag, null, format, args);
        }

        public void warn(String format, Object... args) {
            dispatch(Log.WARN, tag, null, format, args);
        }

        public void error(String format, Object... args) {
            dispatch(Log.ERROR, tag, null, format, args);
        }

        public void error(Throwable t, String format, Object... args) {
            dispatch(Log.ERROR, tag, t, format, args);
        }
    }

    /**
     * No check for duplicates, so adding a sink twice makes it receive every message twice.
     */
    public static void addInterceptor(LogSink sink) {
        sinks.add(sink);
    }

    /**
     * Builds a new Tagged on every call; instances are not cached or shared.
     */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Alias of tag.
     */
    public static Tagged withTag(String tag) {
        return tag(tag);
    }

    /**
     * Alias of tag.
     */
    public static Tagged channel(String tag) {
        return tag(tag);
    }

    /**
     * Alias of tag.
     */
    public static Tagged get(String tag) {
        return tag(tag);
    }

    /**
     * The static methods below differ only in priority and whether they carry a throwable; log, d,
     * l, logD and debug are all DEBUG.
     */
    public static void log(String format, Object... args) {
        dispatch(Log.DEBUG, DEFAULT_TAG, null, format, args);
    }

    public static void log(Throwable t, String format, Object... args) {
        dispatch(Log.DEBUG, DEFAULT_TAG, t, format, args);
    }

    public static void d(String format, Object... args) {
        dispatch(Log.DEBUG, DEFAULT_TAG, null, format, args);
    }

    public static void l(String format, Object... args) {
        dispatch(Log.DEBUG, DEFAULT_TAG, null, format, args);
    }

    public static void logD(String format, Object... args) {
        dispatch(Log.DEBUG, DEFAULT_TAG, null, format, args);
    }

    public static void debug(String format, Object... args) {
        dispatch(Log.DEBUG, DEFAULT_TAG, null, format, args);
    }

    public static void verbose(String format, Object... args) {
        dispatch(Log.VERBOSE, DEFAULT_TAG, null, format, args);
    }

    public static void info(String format, Object... args) {
        dispatch(Log.INFO, DEFAULT_TAG, null, format, args);
    }

    public static void warn(String format, Object... args) {
        dispatch(Log.WARN, DEFAULT_TAG, null, format, args);
    }

    public static void warn(Throwable t) {
        // The throwable's text is the format and no args follow, so format returns it unchanged
        // and a "%" inside it is never read as a format specifier.
        dispatch(Log.WARN, DEFAULT_TAG, t, String.valueOf(t));
    }

    public static void warn(Throwable t, String format, Object... args) {
        dispatch(Log.WARN, DEFAULT_TAG, t, format, args);
    }

    public static void error(String format, Object... args) {
        dispatch(Log.ERROR, DEFAULT_TAG, null, format, args);
    }

    public static void error(Throwable t, String format, Object... args) {
        dispatch(Log.ERROR, DEFAULT_TAG, t, format, args);
    }

    public static void e(Throwable t, String format, Object... args) {
        dispatch(Log.ERROR, DEFAULT_TAG, t, format, args);
    }

    public static void logError(Throwable t, String format, Object... args) {
        dispatch(Log.ERROR, DEFAULT_TAG, t, format, args);
    }

    public static void logException(Throwable t, String format, Object... args) {
        dispatch(Log.ERROR, DEFAULT_TAG, t, format, args);
    }

    public static void exception(Throwable t) {
        dispatch(Log.ERROR, DEFAULT_TAG, t, String.valueOf(t));
    }

    private static void dispatch(int priority, String tag, Throwable t, String format, Object... args) {
        // Returning before format skips the formatting cost when nothing would receive the
        // message.
        if (sinks.isEmpty()) {
            return;
        }
        // Formatted once and shared by all sinks, rather than once per sink.
        String message = format(format, args);
        for (LogSink sink : sinks) {
            sink.logMessage(priority, tag, message, t);
        }
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            // A null format logs the text "null" instead of throwing.
            return "null";
        }
        if (args == null || args.length == 0) {
            // Without arguments the text is returned as is, so "100%" is logged verbatim.
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A mismatch keeps the message: format("%d", "x") throws and becomes "%d [x]".
            return format + " " + java.util.Arrays.toString(args);
        }
    }
}
