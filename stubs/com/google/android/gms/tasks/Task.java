/*
 * Stand-in for Google Play services' task (com.google.android.gms.tasks.Task): the registry
 * reached here serves play-services-tasks only as an .aar. A finished task holding its result.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract TResult getResult();
}
