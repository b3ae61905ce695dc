/*
 * Stand-in for the AdColony SDK's entry point (com.adcolony.sdk.AdColony): no registry reached
 * here serves the AdColony SDK. A plain local network: once configured with an app id and zones,
 * a banner request for one of those zones is filled with a plain view (AdColonyAdView) of the
 * asked size; any other request is not filled (onRequestNotFilled). Listener calls are posted to
 * the main looper, as the SDK calls its listeners on the UI thread.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    private static Activity activity;
    private static String appId;
    private static final Set<String> zones = new HashSet<String>();

    public static boolean configure(Activity a, AdColonyAppOptions options, String id, String... zoneIds) {
        if (a == null || id == null || id.isEmpty())
            return false;
        activity = a;
        appId = id;
        synchronized (zones) { zones.addAll(Arrays.asList(zoneIds)); }
        return true;
    }

    public static boolean requestAdView(final String zoneId, final AdColonyAdViewListener listener, final AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean known;
            synchronized (zones) { known = zones.contains(zoneId); }
            if (appId != null && known && size != null)
                listener.onRequestFilled(new AdColonyAdView(activity, size));
            else
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return true;
    }
}
