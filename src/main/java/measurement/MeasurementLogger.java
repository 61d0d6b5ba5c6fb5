/*
 * logArg and logArgs append their values after a colon. For example, logArgs("a", 3, "Set") writes
 * "Set: a, 3" at that channel's priority under the Measurement tag. wrapAppId returns a
 * LoggedAppId, which prints the id in single quotes.
 */
package measurement;

import android.util.Log;

// Writes measurement messages to android.util.Log, one channel per level.
public class MeasurementLogger {
    public static final String TAG = "Measurement";
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static LoggedAppId wrapAppId(String appId) {
        return new LoggedAppId(appId);
    }

    public static class Channel {
        private final int level;

        Channel(int level) {
            this.level = level;
        }

        public void log(String message) {
            // Log.println takes the priority as a number, which is why each channel stores one.
            Log.println(level, TAG, message);
        }

        public void logArg(Object arg, String message) {
            log(message + ": " + arg);
        }

        public void logArgs(Object arg1, Object arg2, String message) {
            log(message + ": " + arg1 + ", " + arg2);
        }
    }
}
