/*
 * Stand-in for the Tapsell Plus SDK core's logger (the core is not in the tree): writes to
 * android.util.Log under the tag "TapsellPlus"; the flag marks a message to log at info level
 * rather than debug.
 */
package ir.tapsell.plus;

import android.util.Log;

public final class Logger {
    private static final String TAG = "TapsellPlus";

    private Logger() {}

    public static void log(boolean important, String message) {
        Log.println(important ? Log.INFO : Log.DEBUG, TAG, message);
    }

    public static void log(boolean important, String tag, String message) {
        log(important, tag + ": " + message);
    }

    public static void debug(boolean important, String tag, String message) {
        log(important, tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }
}
