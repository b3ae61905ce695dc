/*
 * Stand-in for the Tapsell Plus SDK core's banner-size table (the core is not in the tree): the
 * network size of each Tapsell Plus banner type, or null where the network has none.
 */
package ir.tapsell.plus.sizes;

import com.adcolony.sdk.AdColonyAdSize;
import com.mbridge.msdk.out.BannerSize;

import ir.tapsell.plus.TapsellPlusBannerType;

public final class AdColonySizes {
    private AdColonySizes() {}

    /** AdColony has four banner sizes. */
    public static AdColonyAdSize toAdColonySize(TapsellPlusBannerType type) {
        if (type == null)
            return null;
        switch (type) {
            case BANNER_320x50: return AdColonyAdSize.BANNER;
            case BANNER_300x250: return AdColonyAdSize.MEDIUM_RECTANGLE;
            case BANNER_728x90: return AdColonyAdSize.LEADERBOARD;
            case BANNER_160x600: return AdColonyAdSize.SKYSCRAPER;
            default: return null;
        }
    }

    /** Mintegral's named sizes, and a size set by the developer for the rest. */
    public static BannerSize toMintegralBannerSize(TapsellPlusBannerType type) {
        if (type == null)
            return null;
        switch (type) {
            case BANNER_320x50: return new BannerSize(BannerSize.STANDARD_TYPE, 320, 50);
            case BANNER_320x90: return new BannerSize(BannerSize.LARGE_TYPE, 320, 90);
            case BANNER_300x250: return new BannerSize(BannerSize.MEDIUM_TYPE, 300, 250);
            case BANNER_728x90: return new BannerSize(BannerSize.SMART_TYPE, 728, 90);
            case BANNER_320x100: return new BannerSize(BannerSize.DEV_SET_TYPE, 320, 100);
            case BANNER_250x250: return new BannerSize(BannerSize.DEV_SET_TYPE, 250, 250);
            case BANNER_468x60: return new BannerSize(BannerSize.DEV_SET_TYPE, 468, 60);
            case BANNER_160x600: return new BannerSize(BannerSize.DEV_SET_TYPE, 160, 600);
            default: return null;
        }
    }
}
