/*
 * Stand-in for Google Play services' task helpers (com.google.android.gms.tasks.Tasks): a task
 * already done with a result, and await, which like the library's refuses the main thread.
 */
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {}

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public TResult getResult() {
                return result;
            }
        };
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Must not be called on the main application thread");
        return task.getResult();
    }
}
