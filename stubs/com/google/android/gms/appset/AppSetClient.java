/*
 * Stand-in for Google Play services' app set client (com.google.android.gms.appset.AppSetClient);
 * see AppSet.
 */
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

public interface AppSetClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}
