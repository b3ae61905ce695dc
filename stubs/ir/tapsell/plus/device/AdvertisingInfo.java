/*
 * Stand-in for the Tapsell Plus SDK core's advertising-id reader (the core is not in the tree).
 * The id comes from Google Play services, which is not on this device, so fetch fails as it does
 * on such a device, and the caller keeps no advertising id.
 */
package ir.tapsell.plus.device;

import android.content.Context;

public final class AdvertisingInfo {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    private AdvertisingInfo(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public static AdvertisingInfo fetch(Context context) throws Exception {
        throw new IllegalStateException("Google Play services is not available");
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
