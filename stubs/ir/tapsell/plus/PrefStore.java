/*
 * Stand-in for the Tapsell Plus SDK core's preferences store (the core is not in the tree): a
 * SharedPreferences file ("tapsell_plus_prefs") of the context the SDK is initialised with.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    private static volatile PrefStore instance;
    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tapsell_plus_prefs", Context.MODE_PRIVATE);
    }

    /** The SDK's initialisation: binds the store to the app's preferences. */
    public static void initialize(Context context) {
        instance = new PrefStore(context);
    }

    public static PrefStore getInstance() {
        if (instance == null)
            throw new IllegalStateException("PrefStore.initialize(context) has not been called");
        return instance;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
