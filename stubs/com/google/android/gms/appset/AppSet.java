/*
 * Stand-in for Google Play services' app set API (com.google.android.gms.appset.AppSet): the
 * registry reached here serves it only as an Android archive (.aar), which this plain-javac build
 * cannot put on its class path. Its client gives the app-scoped id that the library falls back to
 * on a device without Play services: a random UUID kept in the app's own SharedPreferences.
 */
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSet {
    private AppSet() {}

    public static AppSetClient getClient(Context context) {
        final Context app = context.getApplicationContext();
        return () -> {
            // Done on the caller's thread; Play services completes its task later.
            SharedPreferences p = app.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
            String id;
            synchronized (AppSet.class) {
                id = p.getString("app_set_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    p.edit().putString("app_set_id", id).commit();
                }
            }
            return Tasks.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
        };
    }
}
