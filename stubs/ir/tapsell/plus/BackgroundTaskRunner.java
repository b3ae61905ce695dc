/*
 * Stand-in for the Tapsell Plus SDK core's task runner (the core is not in the tree). The
 * adapters hand it work that touches views and the networks' SDKs, so it runs that work on the
 * main (UI) thread: execute runs a task now when called there and posts it otherwise; enqueue
 * always posts it to the end of the main queue, so it runs after the current callback returns.
 */
package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

public final class BackgroundTaskRunner {
    private BackgroundTaskRunner() {}

    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper())
            task.run();
        else
            enqueue(task);
    }

    public static void enqueue(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
